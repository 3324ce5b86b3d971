package com.TelbeLio.app.bean;

import java.util.List;

/**
 * Reply of the temporary-work lists, of taking an order and of the deletes: status 1 is success,
 * data the posts.
 */
public class LinshiWirkBean {

    private int status;
    private String msg;
    private List<DataBean> data;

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

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One temporary-work post: a hiring row plus state (0 or 2 open, 1 taken by me, 3 my own post).
     */
    public static class DataBean extends RecruitBean.DataBean {

        private int state;

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }
    }
}
