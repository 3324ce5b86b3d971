package com.TelbeLio.app.bean;

import com.TelbeLio.app.Base.JobWantedBean;

import java.util.List;

/**
 * Reply of the hiring lists and of their deletes: status 1 is success, data the posts.
 */
public class RecruitBean {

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
     * One hiring post: a job-wanted row plus the company.
     */
    public static class DataBean extends JobWantedBean.DataBean {

        private String companyname;

        public String getCompanyname() {
            return companyname;
        }

        public void setCompanyname(String companyname) {
            this.companyname = companyname;
        }
    }
}
