/*
 * Carries the fields of one entry to be posted, each a private field behind a getter and setter
 * that store and return values unchanged. All fields except fUserId are Strings and start null;
 * fUserId is an int and starts at 0.
 */
package com.TelbeLio.app.bean;

/**
 * 发布人才
 */
public class PostTalentBean {
   private String fBirthDate;//出生日期
    private String fCreationDate;//创建日期
    private String fEducationExperience;//教育经验
    private String fEmail;//邮箱
    private String fExpectedSalary;//预期薪水
    private String fGender;//性别
    private String fMobile;//手机
    private String fName;//姓名
    private String fPost;//岗位
    private String fRemark;//备注

    /**
     * Kept as an int here, while TalentBean.DataBean keeps fUserId as a String, so moving a value
     * between the two needs a conversion.
     */
    private int fUserId;//用户ID
    private String fWorkExperience;//工作经验

    /**
     * Spelled getfCreationDate with a lowercase f, unlike getFBirthDate and the other accessors in
     * this class, so callers must use this exact name.
     */
    public String getfCreationDate() {
        return fCreationDate;
    }

    /**
     * Also spelled with a lowercase f, matching getfCreationDate rather than the other setters.
     */
    public void setfCreationDate(String fCreationDate) {
        this.fCreationDate = fCreationDate;
    }

    public String getFBirthDate() {
        return fBirthDate;
    }

    public void setFBirthDate(String fBirthDate) {
        this.fBirthDate = fBirthDate;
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

    /**
     * Returns 0 when setFUserId was never called.
     */
    public int getFUserId() {
        return fUserId;
    }

    public void setFUserId(int fUserId) {
        this.fUserId = fUserId;
    }

    public String getFWorkExperience() {
        return fWorkExperience;
    }

    public void setFWorkExperience(String fWorkExperience) {
        this.fWorkExperience = fWorkExperience;
    }
}
