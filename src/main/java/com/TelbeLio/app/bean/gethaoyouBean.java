/*
 * Models a response envelope with a numeric status, a text code, a message, a text total and one
 * nested DataBean record. The record's fields are named like account data, for example fUsername,
 * fEmail, login dates and paging values. Every member is a private field paired with a plain
 * getter and setter that store and return the value unchanged, with no checks, conversions or
 * links between fields. Callers fill an instance through the setters, or a mapping tool fills the
 * fields, and later code reads it back. Int fields read 0 and object fields read null until
 * something sets them.
 */
package com.TelbeLio.app.bean;

public class gethaoyouBean {
    /**
     * Holds one DataBean, not a list, and stays null until setData is called, so readers must
     * check it before calling its getters.
     */
    private DataBean data;
    /**
     * Reads 0 when never set, so a caller cannot tell an unset status from one explicitly set to
     * 0.
     */
    private int status;
    /**
     * Kept apart from status: setting one never changes the other, so any rule that the two agree
     * has to be enforced by the caller.
     */
    private String code;
    private String msg;
    /**
     * Stored as text, so a caller that needs a number must parse it and handle null or non-numeric
     * text itself.
     */
    private String total;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * Keeps the passed reference itself rather than a copy, so later changes made to that DataBean
     * are visible through getData.
     */
    public void setData(DataBean data) {
        this.data = data;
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

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    /**
     * Declared static, so it can be created and filled on its own without an outer gethaoyouBean
     * instance, and it keeps no link back to one.
     */
    public static class DataBean {
        /**
         * One of only five int fields in this class, with the paging values below; a missing value
         * reads 0 rather than null, unlike the String fields.
         */
        private int fUserId;
        private String fUsername;
        private String fPassword;
        private String fNickName;
        private String fRealName;
        private String fEmail;
        private String fMobile;
        private String fBirthDate;
        /**
         * fGender, fType, fRank and fStatus are all free text here, and nothing limits them to a
         * fixed set of values.
         */
        private String fGender;
        private String fType;
        private String fRank;
        /**
         * Counts such as this one and fLoginErrorCount are held as String, so incrementing them
         * means parsing, adding and writing the text back through the setter.
         */
        private String fLogins;
        private String fStatus;
        /**
         * Date fields in this class are plain strings with no format check; comparing them as
         * strings orders them correctly only if every value uses the same fixed-width format.
         */
        private String fLastLoginDate;
        private String fLastLoginIp;
        private String fPrevLoginDate;
        private String fPrevLoginIp;
        private String fBio;
        private String fComeFrom;
        private String fMsn;
        private String fQq;
        private String fQqOpenid;
        private String fWeixin;
        private String fWeixinOpenid;
        private String fWeiboUid;
        private String fGlobalId;
        private String fCreationDate;
        private String fValidationType;
        private String fValidationDate;
        private String fValidationKey;
        private String fCreationIp;
        private String fLoginErrorCount;
        private String fLoginErrorDate;
        private String fSalt;
        private String fOrgId;
        private String fIsWithAvatar;
        private String fMembergroupId;
        private String company;
        private String verificationCode;
        /**
         * A second identifier held as String, separate from the int fUserId; setting either one
         * leaves the other untouched, so code that needs both must set both.
         */
        private String userId;
        private String createTime;
        private String updateTime;
        private String sessionId;
        private String avatar;
        private String device;
        /**
         * isPage, offset, page and pageCount are ints that read 0 until set, and the class neither
         * computes offset from page nor checks that page stays within pageCount.
         */
        private int isPage;
        private int offset;
        private int page;
        private int pageCount;

        /**
         * Accessors here capitalise the letter after get, as in getFUserId, while the other beans
         * in this package use getfUserId. Under the JavaBeans naming rule this one yields the
         * property name FUserId. Tools that bind by accessor name and tools that bind by field
         * name therefore see different keys for the same field.
         */
        public int getFUserId() {
            return fUserId;
        }

        /**
         * Like every setter in this class, it overwrites the field without validation, so zero or
         * negative ids are stored as given.
         */
        public void setFUserId(int fUserId) {
            this.fUserId = fUserId;
        }

        public String getFUsername() {
            return fUsername;
        }

        public void setFUsername(String fUsername) {
            this.fUsername = fUsername;
        }

        public String getFPassword() {
            return fPassword;
        }

        public void setFPassword(String fPassword) {
            this.fPassword = fPassword;
        }

        public String getFNickName() {
            return fNickName;
        }

        public void setFNickName(String fNickName) {
            this.fNickName = fNickName;
        }

        public String getFRealName() {
            return fRealName;
        }

        public void setFRealName(String fRealName) {
            this.fRealName = fRealName;
        }

        public String getFEmail() {
            return fEmail;
        }

        public void setFEmail(String fEmail) {
            this.fEmail = fEmail;
        }

        public String getFMobile() {
            return fMobile;
        }

        public void setFMobile(String fMobile) {
            this.fMobile = fMobile;
        }

        public String getFBirthDate() {
            return fBirthDate;
        }

        public void setFBirthDate(String fBirthDate) {
            this.fBirthDate = fBirthDate;
        }

        public String getFGender() {
            return fGender;
        }

        public void setFGender(String fGender) {
            this.fGender = fGender;
        }

        public String getFType() {
            return fType;
        }

        public void setFType(String fType) {
            this.fType = fType;
        }

        public String getFRank() {
            return fRank;
        }

        public void setFRank(String fRank) {
            this.fRank = fRank;
        }

        public String getFLogins() {
            return fLogins;
        }

        public void setFLogins(String fLogins) {
            this.fLogins = fLogins;
        }

        public String getFStatus() {
            return fStatus;
        }

        public void setFStatus(String fStatus) {
            this.fStatus = fStatus;
        }

        public String getFLastLoginDate() {
            return fLastLoginDate;
        }

        public void setFLastLoginDate(String fLastLoginDate) {
            this.fLastLoginDate = fLastLoginDate;
        }

        public String getFLastLoginIp() {
            return fLastLoginIp;
        }

        public void setFLastLoginIp(String fLastLoginIp) {
            this.fLastLoginIp = fLastLoginIp;
        }

        public String getFPrevLoginDate() {
            return fPrevLoginDate;
        }

        public void setFPrevLoginDate(String fPrevLoginDate) {
            this.fPrevLoginDate = fPrevLoginDate;
        }

        public String getFPrevLoginIp() {
            return fPrevLoginIp;
        }

        public void setFPrevLoginIp(String fPrevLoginIp) {
            this.fPrevLoginIp = fPrevLoginIp;
        }

        public String getFBio() {
            return fBio;
        }

        public void setFBio(String fBio) {
            this.fBio = fBio;
        }

        public String getFComeFrom() {
            return fComeFrom;
        }

        public void setFComeFrom(String fComeFrom) {
            this.fComeFrom = fComeFrom;
        }

        public String getFMsn() {
            return fMsn;
        }

        public void setFMsn(String fMsn) {
            this.fMsn = fMsn;
        }

        public String getFQq() {
            return fQq;
        }

        public void setFQq(String fQq) {
            this.fQq = fQq;
        }

        public String getFQqOpenid() {
            return fQqOpenid;
        }

        public void setFQqOpenid(String fQqOpenid) {
            this.fQqOpenid = fQqOpenid;
        }

        public String getFWeixin() {
            return fWeixin;
        }

        public void setFWeixin(String fWeixin) {
            this.fWeixin = fWeixin;
        }

        public String getFWeixinOpenid() {
            return fWeixinOpenid;
        }

        public void setFWeixinOpenid(String fWeixinOpenid) {
            this.fWeixinOpenid = fWeixinOpenid;
        }

        public String getFWeiboUid() {
            return fWeiboUid;
        }

        public void setFWeiboUid(String fWeiboUid) {
            this.fWeiboUid = fWeiboUid;
        }

        public String getFGlobalId() {
            return fGlobalId;
        }

        public void setFGlobalId(String fGlobalId) {
            this.fGlobalId = fGlobalId;
        }

        public String getFCreationDate() {
            return fCreationDate;
        }

        public void setFCreationDate(String fCreationDate) {
            this.fCreationDate = fCreationDate;
        }

        public String getFValidationType() {
            return fValidationType;
        }

        public void setFValidationType(String fValidationType) {
            this.fValidationType = fValidationType;
        }

        public String getFValidationDate() {
            return fValidationDate;
        }

        public void setFValidationDate(String fValidationDate) {
            this.fValidationDate = fValidationDate;
        }

        public String getFValidationKey() {
            return fValidationKey;
        }

        public void setFValidationKey(String fValidationKey) {
            this.fValidationKey = fValidationKey;
        }

        public String getFCreationIp() {
            return fCreationIp;
        }

        public void setFCreationIp(String fCreationIp) {
            this.fCreationIp = fCreationIp;
        }

        public String getFLoginErrorCount() {
            return fLoginErrorCount;
        }

        public void setFLoginErrorCount(String fLoginErrorCount) {
            this.fLoginErrorCount = fLoginErrorCount;
        }

        public String getFLoginErrorDate() {
            return fLoginErrorDate;
        }

        public void setFLoginErrorDate(String fLoginErrorDate) {
            this.fLoginErrorDate = fLoginErrorDate;
        }

        public String getFSalt() {
            return fSalt;
        }

        public void setFSalt(String fSalt) {
            this.fSalt = fSalt;
        }

        public String getFOrgId() {
            return fOrgId;
        }

        public void setFOrgId(String fOrgId) {
            this.fOrgId = fOrgId;
        }

        public String getFIsWithAvatar() {
            return fIsWithAvatar;
        }

        public void setFIsWithAvatar(String fIsWithAvatar) {
            this.fIsWithAvatar = fIsWithAvatar;
        }

        public String getFMembergroupId() {
            return fMembergroupId;
        }

        public void setFMembergroupId(String fMembergroupId) {
            this.fMembergroupId = fMembergroupId;
        }

        public String getCompany() {
            return company;
        }

        public void setCompany(String company) {
            this.company = company;
        }

        public String getVerificationCode() {
            return verificationCode;
        }

        public void setVerificationCode(String verificationCode) {
            this.verificationCode = verificationCode;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public String getSessionId() {
            return sessionId;
        }

        /**
         * Accepts null as well, after which getSessionId returns null until a new value is set.
         */
        public void setSessionId(String sessionId) {
            this.sessionId = sessionId;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getDevice() {
            return device;
        }

        public void setDevice(String device) {
            this.device = device;
        }

        /**
         * Returns the raw int; the class attaches no meaning to particular values such as 0 or 1.
         */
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

        public int getPageCount() {
            return pageCount;
        }

        public void setPageCount(int pageCount) {
            this.pageCount = pageCount;
        }
    }
}
