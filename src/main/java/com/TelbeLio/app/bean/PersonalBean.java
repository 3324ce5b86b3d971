/*
 * Holds one record inside a small envelope: the outer class carries code, msg, status and total
 * beside a single nested DataBean, and DataBean carries the record's fields. Every member is a
 * private field reached only through a getter and setter pair, with no checks, conversions or
 * derived values, so each getter returns exactly what its setter last stored. Nothing is shared
 * between instances or computed from other fields. A new object starts with every String and the
 * DataBean null and every int at 0 until its setters are called.
 */
package com.TelbeLio.app.bean;

/**
 * The envelope holds one DataBean in data rather than a list, unlike TalentBean, whose data is a
 * List of its own DataBean type.
 */
public class PersonalBean {

    /**
     * code is a String here, while TalentBean keeps code as an Object, so moving TalentBean's
     * value into this field needs a cast or toString.
     */
    private String code;
    /**
     * Null until setData is called, so getData().getAvatar() on a fresh PersonalBean throws
     * NullPointerException.
     */
    private DataBean data;
    private String msg;
    /**
     * An int, so it reads 0 both when 0 was set and when setStatus was never called, and callers
     * cannot tell the two apart.
     */
    private int status;
    /**
     * Kept as a String, while TalentBean's total is an int; any arithmetic on it must parse the
     * text and handle null or non-numeric values.
     */
    private String total;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * Returns the stored reference itself, so changes made through the returned DataBean show up
     * in this PersonalBean.
     */
    public DataBean getData() {
        return data;
    }

    /**
     * Stores the reference as given without copying; passing null clears the record.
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
     * Static nested class, so it can be built without an outer PersonalBean. Every field except
     * fUserId, isPage, offset, page and pageCount is a String, so values are kept as given with no
     * parsing, format or range check.
     */
    public static class DataBean {

        private String avatar;
        private String company;
        private String createTime;
        private String device;
        private String fBio;
        private String fBirthDate;
        private String fComeFrom;
        private String fCreationDate;
        private String fCreationIp;
        private String fEmail;
        private String fGender;
        private String fGlobalId;
        private String fIsWithAvatar;
        private String fLastLoginDate;
        private String fLastLoginIp;
        /**
         * Stored as text like the other String fields; comparing or incrementing it needs a parse
         * that copes with null.
         */
        private String fLoginErrorCount;
        private String fLoginErrorDate;
        private String fLogins;
        private String fMembergroupId;
        private String fMobile;
        private String fMsn;
        private String fNickName;
        private String fOrgId;
        private String fPassword;
        private String fPrevLoginDate;
        private String fPrevLoginIp;
        private String fQq;
        private String fQqOpenid;
        private String fRank;
        private String fRealName;
        private String fSalt;
        private String fStatus;
        private String fType;
        /**
         * One of two user id fields: fUserId is an int, while userId further down is a String, and
         * neither setter updates the other, so each must be set on its own.
         */
        private int fUserId;
        private String fUsername;
        private String fValidationDate;
        private String fValidationKey;
        private String fValidationType;
        private String fWeiboUid;
        private String fWeixin;
        private String fWeixinOpenid;
        /**
         * Like offset, page and pageCount below, an int that reads 0 when never set.
         */
        private int isPage;
        private int offset;
        private int page;
        private int pageCount;
        private String sessionId;
        private String updateTime;
        /**
         * Separate from fUserId; setting one leaves the other unchanged.
         */
        private String userId;
        private String verificationCode;

        /**
         * String getters in this class return null until their setter is called; no default value
         * is filled in.
         */
        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getCompany() {
            return company;
        }

        public void setCompany(String company) {
            this.company = company;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getDevice() {
            return device;
        }

        public void setDevice(String device) {
            this.device = device;
        }

        /**
         * Accessor names capitalise the f prefix, as in getFBio for fBio, and callers must use
         * that spelling.
         */
        public String getFBio() {
            return fBio;
        }

        public void setFBio(String fBio) {
            this.fBio = fBio;
        }

        public String getFBirthDate() {
            return fBirthDate;
        }

        public void setFBirthDate(String fBirthDate) {
            this.fBirthDate = fBirthDate;
        }

        public String getFComeFrom() {
            return fComeFrom;
        }

        public void setFComeFrom(String fComeFrom) {
            this.fComeFrom = fComeFrom;
        }

        public String getFCreationDate() {
            return fCreationDate;
        }

        public void setFCreationDate(String fCreationDate) {
            this.fCreationDate = fCreationDate;
        }

        public String getFCreationIp() {
            return fCreationIp;
        }

        public void setFCreationIp(String fCreationIp) {
            this.fCreationIp = fCreationIp;
        }

        public String getFEmail() {
            return fEmail;
        }

        public void setFEmail(String fEmail) {
            this.fEmail = fEmail;
        }

        public String getFGender() {
            return fGender;
        }

        public void setFGender(String fGender) {
            this.fGender = fGender;
        }

        public String getFGlobalId() {
            return fGlobalId;
        }

        public void setFGlobalId(String fGlobalId) {
            this.fGlobalId = fGlobalId;
        }

        public String getFIsWithAvatar() {
            return fIsWithAvatar;
        }

        public void setFIsWithAvatar(String fIsWithAvatar) {
            this.fIsWithAvatar = fIsWithAvatar;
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

        public String getFLogins() {
            return fLogins;
        }

        public void setFLogins(String fLogins) {
            this.fLogins = fLogins;
        }

        public String getFMembergroupId() {
            return fMembergroupId;
        }

        public void setFMembergroupId(String fMembergroupId) {
            this.fMembergroupId = fMembergroupId;
        }

        public String getFMobile() {
            return fMobile;
        }

        public void setFMobile(String fMobile) {
            this.fMobile = fMobile;
        }

        public String getFMsn() {
            return fMsn;
        }

        public void setFMsn(String fMsn) {
            this.fMsn = fMsn;
        }

        public String getFNickName() {
            return fNickName;
        }

        public void setFNickName(String fNickName) {
            this.fNickName = fNickName;
        }

        public String getFOrgId() {
            return fOrgId;
        }

        public void setFOrgId(String fOrgId) {
            this.fOrgId = fOrgId;
        }

        /**
         * Returns the text exactly as setFPassword stored it; nothing in this class transforms the
         * value.
         */
        public String getFPassword() {
            return fPassword;
        }

        public void setFPassword(String fPassword) {
            this.fPassword = fPassword;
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

        public String getFRank() {
            return fRank;
        }

        public void setFRank(String fRank) {
            this.fRank = fRank;
        }

        public String getFRealName() {
            return fRealName;
        }

        public void setFRealName(String fRealName) {
            this.fRealName = fRealName;
        }

        public String getFSalt() {
            return fSalt;
        }

        public void setFSalt(String fSalt) {
            this.fSalt = fSalt;
        }

        public String getFStatus() {
            return fStatus;
        }

        public void setFStatus(String fStatus) {
            this.fStatus = fStatus;
        }

        public String getFType() {
            return fType;
        }

        public void setFType(String fType) {
            this.fType = fType;
        }

        /**
         * Returns 0 when setFUserId was never called, which cannot be told apart from an id that
         * was set to 0.
         */
        public int getFUserId() {
            return fUserId;
        }

        public void setFUserId(int fUserId) {
            this.fUserId = fUserId;
        }

        public String getFUsername() {
            return fUsername;
        }

        public void setFUsername(String fUsername) {
            this.fUsername = fUsername;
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

        public String getFValidationType() {
            return fValidationType;
        }

        public void setFValidationType(String fValidationType) {
            this.fValidationType = fValidationType;
        }

        public String getFWeiboUid() {
            return fWeiboUid;
        }

        public void setFWeiboUid(String fWeiboUid) {
            this.fWeiboUid = fWeiboUid;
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

        /**
         * Returns the raw int with no range check; a negative value set earlier comes back
         * unchanged.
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

        public String getSessionId() {
            return sessionId;
        }

        public void setSessionId(String sessionId) {
            this.sessionId = sessionId;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        /**
         * Returns null when unset, unlike getFUserId, which returns 0.
         */
        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getVerificationCode() {
            return verificationCode;
        }

        /**
         * Like every setter here, it overwrites the field with no validation, so passing null
         * clears the stored value.
         */
        public void setVerificationCode(String verificationCode) {
            this.verificationCode = verificationCode;
        }
    }
}
