/*
 * Carries six String values, fNickName, fBio, company, fGender, fQq and fWeixin, through plain
 * getters and setters with no checks, and any field never set reads null.
 */
package com.TelbeLio.app.bean;

public class postxinxiBean {
    private String fNickName;
    private String fBio;
    private String company;
    private String fGender;
    private String fQq;
    private String fWeixin;

    /**
     * The lower-case f after get keeps the JavaBeans property name equal to the field name, unlike
     * the getFNickName style in gethaoyouBean.
     */
    public String getfNickName() {
        return fNickName;
    }

    public void setfNickName(String fNickName) {
        this.fNickName = fNickName;
    }

    public String getfBio() {
        return fBio;
    }

    public void setfBio(String fBio) {
        this.fBio = fBio;
    }

    public String getfQq() {
        return fQq;
    }

    public void setfQq(String fQq) {
        this.fQq = fQq;
    }

    public String getfWeixin() {
        return fWeixin;
    }

    public void setfWeixin(String fWeixin) {
        this.fWeixin = fWeixin;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getfGender() {
        return fGender;
    }

    public void setfGender(String fGender) {
        this.fGender = fGender;
    }
}
