/*
 * Turns an OkHttpUtils response body into the caller's result type: the raw text when the target
 * class is String, otherwise a Gson object built from the Class or Type given to the constructor.
 * Before parsing, when a Class other than String is set and the body does not start with "[", it
 * reads a numeric status from the JSON object and shows a short toast for some status values. The
 * toast is only a side effect, so parsing goes on and the data is returned whatever the status
 * was. Subclasses supply the success and error callbacks declared by AbsCallback.
 */
package com.dravivan.message.service;

import android.text.TextUtils;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.AbsCallback;

import java.lang.reflect.Type;

import okhttp3.Response;

import org.json.JSONObject;

public abstract class JsonCallback<T> extends AbsCallback<T> {
    /**
     * Status values the server puts in "errCode" or "code"; only some have a toast case below,
     * while others such as CODE_SUCCESS or CODE_USER_NON_EXIST pass through with no message.
     */
    public static final int CODE_SUCCESS = 0;
    public static final int CODE_USER_NON_EXIST = 1;
    public static final int CODE_WRONG_PASSWORD = 2;
    public static final int CODE_MOBILE_REGISTERED = 3;
    public static final int CODE_INVALID_SMSCODE = 4;
    public static final int CODE_STILL_VALID = 5;
    public static final int CODE_EXCEED_LIMIT = 6;
    public static final int CODE_EXPIRED_SMSCODE = 7;
    public static final int CODE_QRCode_EXPIRED = 8;
    public static final int CODE_NO_DATA = 9;
    public static final int CODE_INVALID_PARAMS = 10;
    public static final int CODE_USER_NO_BASIC_DATA = 11;
    public static final int CODE_HOUSE_STATUS_NON_VERIFY = 12;
    public static final int CODE_USER_LOCKED = 13;
    public static final int CODE_ALREADY_SUBMIT = 22;
    public static final int CODE_CONTENT_NOT_MATCH = 23;
    public static final int CODE_ALREADY_REMINDERS = 50;
    public static final int CODE_ALREADY_EVALUATED = 99;
    public static final int CODE_INTERNAL_ERROR = -1;

    /**
     * Only one of clazz or type is set, depending on the constructor used; parsing checks clazz
     * first.
     */
    private Class<T> clazz;
    private Type type;

    public JsonCallback(Class<T> clazz) {
        this.clazz = clazz;
    }

    /**
     * Suits generic targets such as list types, whose type arguments a Class cannot carry; because
     * clazz stays null here, the status check and toasts are skipped.
     */
    public JsonCallback(Type type) {
        this.type = type;
    }

    @Override
    public T parseNetworkResponse(Response response) throws Exception {
        // A response body can be read only once, so its text is kept and reused for both the
        // status check and the final parse.
        String body = response.body().string();
        // 错误码只在 JSON 对象里读：String 回调拿原文，JSON 数组直接交给 Gson
        if (clazz != null && clazz != String.class && !body.trim().startsWith("[")) {
            // A body that is not a JSON object makes this constructor throw, and the exception
            // leaves parseNetworkResponse.
            JSONObject jsonObject = new JSONObject(body);
            // 1001 is a sentinel for a key that is missing or not numeric, since optInt returns
            // the default then; "code" is read only when "errCode" gives 1001, e.g. {"code":4}
            // gives 4, while {"errCode":0,"code":4} gives 0.
            int code = jsonObject.optInt("errCode", 1001);
            if (code == 1001) {
                code = jsonObject.optInt("code", 1001);
            }
            // Neither key gave a number, so the status becomes -2 and the switch is skipped.
            if (code == 1001) {
                code = -2;
            }
            if (code != -2) {
                switch (code) {
                    case CODE_INVALID_SMSCODE:
                        makeErrorToast(code, "无效的验证码");
                        break;
                    case CODE_STILL_VALID:
                        makeErrorToast(code, "最后一个短信或身份验证代码仍然是有效的");
                        break;
                    case CODE_EXCEED_LIMIT:
                        makeErrorToast(code, "超过限制短信请求");
                        break;
                    case CODE_EXPIRED_SMSCODE:
                        makeErrorToast(code, "过期的短信代码");
                        break;
                    case CODE_QRCode_EXPIRED:
                        makeErrorToast(code, "过期qrcode");
                        break;
                    case CODE_INVALID_PARAMS:
                        makeErrorToast(code, "参数是null或无效");
                        break;
                    case CODE_USER_LOCKED:
                        makeErrorToast(code, "用户被锁定");
                        break;
                    case CODE_ALREADY_EVALUATED:
                        makeErrorToast(code, "已评价过，请勿重复评价");
                        break;
                    case CODE_CONTENT_NOT_MATCH:
                        makeErrorToast(code, "提交内容不匹配");
                        break;
                    case CODE_ALREADY_SUBMIT:
                        makeErrorToast(code, "已提交资料，请勿重复提交");
                        break;
                    case CODE_ALREADY_REMINDERS:
                        makeErrorToast(code, "时间限制内已催单");
                        break;
                    case 14:
                        makeErrorToast(code, "此联系人已绑定该学生");
                        break;
                }
            }
        }
        T data = null;
        // Returns null for an empty body; this point is reached with an empty body only for a
        // String class or a Type, because the object parse above throws on empty text.
        if (TextUtils.isEmpty(body)) return data;
        // Unchecked cast that holds because clazz is String.class, so T is String.
        if (clazz == String.class) data = (T) body;
        else if (clazz != null) data = new Gson().fromJson(body, clazz);
        else if (type != null) data = new Gson().fromJson(body, type);
        return data;
    }

    /**
     * Builds the toast inside a Runnable posted through the library's delivery handler rather than
     * on the thread that parses the response; code is passed in but only msg is shown.
     */
    private void makeErrorToast(final int code, final String msg) {
        OkHttpUtils.getInstance().getDelivery().post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(OkHttpUtils.getContext(), msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
