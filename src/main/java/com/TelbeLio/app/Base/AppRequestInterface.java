/*
 * Maps each RequestType to its endpoint URL and wraps that URL in xUtils RequestParams.
 */
package com.TelbeLio.app.Base;

import org.xutils.http.RequestParams;

public class AppRequestInterface {

    public static String sUserLoginUrl = AppConfig.JsonUrl + "/user/users/login";

    public static enum RequestType{
        Request_UserLogin
    }

    public static RequestParams GetRequestPara(RequestType rType){
        String RequestPara_Url = "";
        switch(rType)
        {
            case Request_UserLogin:
                RequestPara_Url = sUserLoginUrl;
                break;

            default:
                break;
        }
        // No case set a URL, so the caller gets null and must handle it.
        if(RequestPara_Url.equals(""))
            return null;
        return new RequestParams(RequestPara_Url);
    }
}
