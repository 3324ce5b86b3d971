/*
 * Holds five String fields and one int creator id, each reached through a getter and setter that
 * only store and return the value.
 */
package com.TelbeLio.app.bean;

public class postWZBean {
    private int fCreatorId;
    private String fAuthor;
    private String fNodeId;
    private String fValue;
    private String fTitle;

    /**
     * With a lower-case f after get, the JavaBeans property name is fCreatorId, matching the field
     * name.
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

    public String getfTitle() {
        return fTitle;
    }

    public void setfTitle(String fTitle) {
        this.fTitle = fTitle;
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

    /**
     * Declared after the accessors that use it; Java lets methods refer to fields declared later
     * in the class, so its position has no effect on behaviour.
     */
    private String fMetaDescription;
}
