/*
 * Wraps a list of records: the outer class holds code, msg, status and total beside a List of
 * nested DataBean entries. Each member is a private field behind a getter and setter, with nothing
 * computed, checked or copied. total is a separate int that is never derived from the list, so it
 * can differ from data.size(). Fields start null, 0 or false until set.
 */
package com.TelbeLio.app.bean;

import java.util.List;

/**
 * 人才口碑列表实体类
 */
public class TalentBean {

    /**
     * Typed Object, so it accepts any value; callers must check its runtime type before casting
     * it.
     */
    private Object code;
    private String msg;
    private int status;
    /**
     * Set independently of data; nothing here keeps it equal to the size of the list.
     */
    private int total;
    /**
     * Null until setData is called, so an unset list and an empty list are different states that
     * callers must check separately.
     */
    private List<DataBean> data;

    public Object getCode() {
        return code;
    }

    public void setCode(Object code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * Returns the same List object that was stored, so adding or removing entries through it
     * changes this bean.
     */
    public List<DataBean> getData() {
        return data;
    }

    /**
     * Stores the given list reference without copying, so later changes the caller makes to that
     * list are visible here.
     */
    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Static nested class for one list entry. Besides its String fields it has a boolean,
     * attention, and three ints: fResumeId, fSiteId and the four page-related fields below.
     */
    public static class DataBean {

        private String jid;
        /**
         * A primitive boolean, so it reads false until setAttention(true) is called.
         */
        private boolean attention;
        private String fBirthDate;
        private String fCreationDate;
        private String fEducationExperience;
        private String fEmail;
        private String fExpectedSalary;
        private String fGender;
        private String fMobile;
        private String fName;
        private String fPost;
        private String fRemark;
        /**
         * fResumeId and fSiteId are ints and read 0 when unset.
         */
        private int fResumeId;
        private int fSiteId;
        /**
         * A String here, while PersonalBean.DataBean and PostTalentBean keep fUserId as an int.
         */
        private String fUserId;
        private String fWorkExperience;
        /**
         * Like offset, page and pageCount, an int that reads 0 when never set.
         */
        private int isPage;
        private int offset;
        private int page;
        private int pageCount;

        public String getJid() {
            return jid;
        }

        public void setJid(String jid) {
            this.jid = jid;
        }

        /**
         * Uses the is prefix because the field is a primitive boolean; the matching setter keeps
         * the set prefix.
         */
        public boolean isAttention() {
            return attention;
        }

        public void setAttention(boolean attention) {
            this.attention = attention;
        }

        public String getFBirthDate() {
            return fBirthDate;
        }

        public void setFBirthDate(String fBirthDate) {
            this.fBirthDate = fBirthDate;
        }

        public String getFCreationDate() {
            return fCreationDate;
        }

        public void setFCreationDate(String fCreationDate) {
            this.fCreationDate = fCreationDate;
        }

        public String getFEducationExperience() {
            return fEducationExperience;
        }

        public void setFEducationExperience(String fEducationExperience) {
            this.fEducationExperience = fEducationExperience;
        }

        public String getFEmail() {
            return fEmail;
        }

        public void setFEmail(String fEmail) {
            this.fEmail = fEmail;
        }

        public String getFExpectedSalary() {
            return fExpectedSalary;
        }

        public void setFExpectedSalary(String fExpectedSalary) {
            this.fExpectedSalary = fExpectedSalary;
        }

        public String getFGender() {
            return fGender;
        }

        public void setFGender(String fGender) {
            this.fGender = fGender;
        }

        public String getFMobile() {
            return fMobile;
        }

        public void setFMobile(String fMobile) {
            this.fMobile = fMobile;
        }

        public String getFName() {
            return fName;
        }

        public void setFName(String fName) {
            this.fName = fName;
        }

        public String getFPost() {
            return fPost;
        }

        public void setFPost(String fPost) {
            this.fPost = fPost;
        }

        public String getFRemark() {
            return fRemark;
        }

        public void setFRemark(String fRemark) {
            this.fRemark = fRemark;
        }

        public int getFResumeId() {
            return fResumeId;
        }

        public void setFResumeId(int fResumeId) {
            this.fResumeId = fResumeId;
        }

        public int getFSiteId() {
            return fSiteId;
        }

        public void setFSiteId(int fSiteId) {
            this.fSiteId = fSiteId;
        }

        /**
         * Returns null when unset, unlike the int fUserId getters in the other classes, which
         * return 0.
         */
        public String getFUserId() {
            return fUserId;
        }

        public void setFUserId(String fUserId) {
            this.fUserId = fUserId;
        }

        public String getFWorkExperience() {
            return fWorkExperience;
        }

        public void setFWorkExperience(String fWorkExperience) {
            this.fWorkExperience = fWorkExperience;
        }

        public int getIsPage() {
            return isPage;
        }

        public void setIsPage(int isPage) {
            this.isPage = isPage;
        }

        public int getOffset() {
            return offset;
        }

        public void setOffset(int offset) {
            this.offset = offset;
        }

        public int getPage() {
            return page;
        }

        public void setPage(int page) {
            this.page = page;
        }

        /**
         * Returns the stored int unchanged; nothing here relates it to page, offset or the outer
         * total.
         */
        public int getPageCount() {
            return pageCount;
        }

        public void setPageCount(int pageCount) {
            this.pageCount = pageCount;
        }
    }
}
