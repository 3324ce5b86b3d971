/*
 * Reads each HTTP response body as text, checks a numeric status in its JSON, and turns the body
 * into the caller's type with Gson. When built with a Class, the body is first parsed as a JSON
 * object. Its errCode or code field then picks one of the fixed messages, which is shown as a
 * short toast, and parsing goes on whatever the code was. When built with a Type, no status is
 * read and Gson alone builds the result. Subclasses supply the remaining AbsCallback callbacks and
 * receive the parsed object.
 */
package com.TelbeLio.app.callback;

import android.text.TextUtils;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.AbsCallback;

import java.lang.reflect.Type;

import okhttp3.Response;

import org.json.JSONObject;

/**
 * 功能：网络回调基类
 * 说明：描述了请求的结果回调。
 * <p>
 * 网络回调，解析数据成对象
 * <br>
 */
public abstract class JsonCallback<T> extends AbsCallback<T> {
    /**
     * Set by the Class constructor; when non-null it turns on the status check and is the Gson
     * target.
     */
    private Class<T> clazz;
    /**
     * Set by the Type constructor and used only when clazz is null, for generic targets such as a
     * list type.
     */
    private Type type;

    //客户端系统内错 缺省码
    public static final int CODE_INTERNAL_ERROR                    = -1;

    /**
     * Status values read from a response's errCode or code field; each one with a case in
     * parseNetworkResponse has its own toast text.
     */
    public static final int CODE_SUCCESS                           = 0;
    // 用户名不存在
    public static final int CODE_USER_NON_EXIST                    = 1;
    // 密码错误
    public static final int CODE_WRONG_PASSWORD                    = 2;
    public static final int CODE_MOBILE_REGISTERED                 = 3;
    public static final int CODE_INVALID_SMSCODE                   = 4;
    public static final int CODE_STILL_VALID                       = 5;
    public static final int CODE_EXCEED_LIMIT                      = 6;
    public static final int CODE_EXPIRED_SMSCODE                   = 7;
    public static final int CODE_QRCode_EXPIRED                    = 8;
    public static final int CODE_NO_DATA                           = 9;
    public static final int CODE_INVALID_PARAMS                    = 10;
    public static final int CODE_USER_NO_BASIC_DATA                = 11;
    public static final int CODE_HOUSE_STATUS_NON_VERIFY           = 12;
    public static final int CODE_USER_LOCKED                       = 13;
    public static final int CODE_ALREADY_SUBMIT                    = 22;
    public static final int CODE_CONTENT_NOT_MATCH                 = 23;


    public static final int CODE_ALREADY_REMINDERS                 = 50;
    public static final int CODE_ALREADY_EVALUATED                 = 99;


    /**
     * Use for a plain class target, including String.class to get the raw body; the body must then
     * still be a JSON object, because the status check parses it first.
     */
    public JsonCallback(Class<T> clazz) {this.clazz = clazz;}

    public JsonCallback(Type type) { this.type = type; }

    @Override public T parseNetworkResponse(Response response) throws Exception {
        // The body can be read only once, so the text is kept and used both for the status check
        // and for Gson.
        String result = response.body().string();

        T data = null;
        //有 clazz 表示是普通的 json 返回格式，直接解析并返回
        if (clazz != null) {
            /************************接口请求公共错误码****************/
            JSONObject jsonObject = new JSONObject(result);
            // 1001 marks a missing field: if errCode is absent or not numeric, the code field is
            // tried next. For example {"code":4} gives 1001 first, then 4, and the
            // invalid-SMS-code toast.
            int errCode = jsonObject.optInt("errCode", 1001);
            if(errCode == 1001){
                errCode = jsonObject.optInt("code", 1001);
            }

            // 两个字段都没有时，不提示错误
            if(errCode == 1001){
                // -2 matches no case, so a body with neither field shows no toast; a real value of
                // 1001 in either field also ends up here.
                errCode = -2;
            }

            // Codes with no case here (1, 2, 3, 9, 11, 12 and any other value) pass silently,
            // since there is no default.
            switch (errCode){
                case JsonCallback.CODE_SUCCESS:
                    break;

                case JsonCallback.CODE_INVALID_SMSCODE:
                    //无效的验证码
                    makeErrorToast(errCode, "无效的验证码");
                    break;

                case JsonCallback.CODE_STILL_VALID:
                    //最后一个短信或身份验证代码仍然是有效的。
                    makeErrorToast(errCode, "最后一个短信或身份验证代码仍然是有效的");
                    break;

                case JsonCallback.CODE_EXCEED_LIMIT:
                    //超过限制短信请求
                    makeErrorToast(errCode, "超过限制短信请求");
                    break;

                case JsonCallback.CODE_EXPIRED_SMSCODE:
                    //过期的短信代码
                    makeErrorToast(errCode, "过期的短信代码");
                    break;

                case JsonCallback.CODE_QRCode_EXPIRED:
                    //过期qrcode
                    makeErrorToast(errCode, "过期qrcode");
                    break;


                case JsonCallback.CODE_USER_LOCKED:
                    //用户被锁定
                    makeErrorToast(errCode, "用户被锁定");
                    break;

                case JsonCallback.CODE_INVALID_PARAMS:
                    //参数无效
                    makeErrorToast(errCode, "参数是null或无效");
                    break;


                case JsonCallback.CODE_CONTENT_NOT_MATCH:
                    //提交内容不匹配
                    makeErrorToast(errCode, "提交内容不匹配");
                    break;

                case JsonCallback.CODE_ALREADY_SUBMIT:
                    //提交表格已经存在于系统，请勿重复提交
                    makeErrorToast(errCode, "已提交资料，请勿重复提交");
                    break;

                case JsonCallback.CODE_ALREADY_EVALUATED:
                    //已评价，请勿重复评价
                    makeErrorToast(errCode, "已评价过，请勿重复评价");
                    break;
                //此联系人已绑定该学生
                case 14:
                    makeErrorToast(errCode, "此联系人已绑定该学生");
                    break;

                case JsonCallback.CODE_ALREADY_REMINDERS:
                    //时间限制内已催单
                    makeErrorToast(errCode, "时间限制内已催单");
                    break;

            }


        }

        // Reached for both constructors; with only a type set, an empty body gives null without
        // calling Gson.
        if (TextUtils.isEmpty(result)) return null;
        // The unchecked cast holds because clazz is String.class, so T is String.
        if (clazz == String.class) data = (T) result;
        else if(clazz != null) data = new Gson().fromJson(result, clazz);
        else if(type != null) data = new Gson().fromJson(result, type);

        return data;
    }

    /**
     * The toast is posted through OkHttpUtils' delivery handler rather than shown from the parse
     * call, and it uses the library's stored context, so no activity is needed.
     */
    private void makeErrorToast(final int errCode, final String msg) {
        OkHttpUtils.getInstance().getDelivery().post(new Runnable() {
            @Override public void run() {
                Toast.makeText(OkHttpUtils.getContext(), msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
