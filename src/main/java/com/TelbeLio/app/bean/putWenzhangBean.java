package com.TelbeLio.app.bean;

/**
 * Reply of an article image upload: status 1 is success, data the stored image's path on the
 * server.
 */
public class putWenzhangBean {

    private int status;
    private String data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
