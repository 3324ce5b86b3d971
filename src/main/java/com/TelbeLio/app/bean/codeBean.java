package com.TelbeLio.app.bean;

/**
 * Reply that carries only a result: status 1 is success, msg the text to show.
 */
public class codeBean {

    private int status;
    private String msg;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
