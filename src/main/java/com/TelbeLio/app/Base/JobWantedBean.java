/*
 * Plain data holder for one reply: a status, a message and the list of posts, with getters and
 * setters and no logic. DataBean is a non-final static class with the default constructor, and
 * RecruitBean.DataBean extends it to add a company, so fields added here reach those rows too.
 */
package com.TelbeLio.app.Base;

import java.util.List;

/**
 * Reply of the job-wanted lists and of their deletes: status 1 is success, data the posts.
 */
public class JobWantedBean {

    private int status;
    private String msg;
    /**
     * Stays null unless it is set, so a caller that iterates it must check first.
     */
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

    /**
     * Returns the held list itself, so a caller that adds or removes through it changes this
     * reply.
     */
    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One post. The times are text as yyyy-MM-dd HH:mm:ss; money is text, as it is handed on in the
     * "money" extra. RecruitBean and LinshiWirkBean rows extend this shape.
     */
    public static class DataBean {

        /**
         * The int fields stay 0 when they are never set, so a 0 id cannot be told apart from a
         * missing one.
         */
        private int id;
        private int userid;
        private String title;
        private String content;
        private String money;
        /**
         * The time pattern is fixed-width with the largest unit first, so two such strings compare
         * in time order as plain strings. Date arithmetic still needs parsing with that pattern.
         */
        private String publishtime;
        private String telno;
        private String qq;
        private String wx;
        private String memo;
        private String location;
        private String avatar;
        /**
         * begintime and endtime are plain text like publishtime. Nothing here checks that
         * begintime comes before endtime.
         */
        private String begintime;
        private String endtime;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getUserid() {
            return userid;
        }

        public void setUserid(int userid) {
            this.userid = userid;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getPublishtime() {
            return publishtime;
        }

        public void setPublishtime(String publishtime) {
            this.publishtime = publishtime;
        }

        public String getTelno() {
            return telno;
        }

        public void setTelno(String telno) {
            this.telno = telno;
        }

        public String getQq() {
            return qq;
        }

        public void setQq(String qq) {
            this.qq = qq;
        }

        public String getWx() {
            return wx;
        }

        public void setWx(String wx) {
            this.wx = wx;
        }

        public String getMemo() {
            return memo;
        }

        public void setMemo(String memo) {
            this.memo = memo;
        }

        public String getLocation() {
            return location;
        }

        public void setLocation(String location) {
            this.location = location;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getBegintime() {
            return begintime;
        }

        public void setBegintime(String begintime) {
            this.begintime = begintime;
        }

        public String getEndtime() {
            return endtime;
        }

        public void setEndtime(String endtime) {
            this.endtime = endtime;
        }
    }
}
