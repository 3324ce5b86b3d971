/*
 * Holds the same six fields as postWZBean, one int fCreatorId and five Strings, as a separate type
 * with its own plain getters and setters. The two classes share no code, so a change to one is not
 * reflected in the other.
 */
package com.TelbeLio.app.bean;

public class putWenBean {
    private int fCreatorId;
    private String fTitle;
    private String fAuthor;
    private String fNodeId;
    private String fMetaDescription;
    private String fValue;

    public String getfTitle() {
        return fTitle;
    }

    public void setfTitle(String fTitle) {
        this.fTitle = fTitle;
    }

    /**
     * Reads 0 when never set, since fCreatorId is a primitive int.
     */
    public int getfCreatorId() {
        return fCreatorId;
    }

    public void setfCreatorId(int fCreatorId) {
        this.fCreatorId = fCreatorId;
    }

    public String getfAuthor() {
        return fAuthor;
    }

    public void setfAuthor(String fAuthor) {
        this.fAuthor = fAuthor;
    }

    public String getfNodeId() {
        return fNodeId;
    }

    public void setfNodeId(String fNodeId) {
        this.fNodeId = fNodeId;
    }

    public String getfMetaDescription() {
        return fMetaDescription;
    }

    public void setfMetaDescription(String fMetaDescription) {
        this.fMetaDescription = fMetaDescription;
    }

    public String getfValue() {
        return fValue;
    }

    public void setfValue(String fValue) {
        this.fValue = fValue;
    }
}
