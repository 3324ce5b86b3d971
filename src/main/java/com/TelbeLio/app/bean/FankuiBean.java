/*
 * Holds the three values of one feedback message before it is sent: a title, the text and the
 * sender's numeric user id.
 */
package com.TelbeLio.app.bean;

/**
 * Body of the feedback upload (qlwfeedback/appsave), sent as JSON.
 */
public class FankuiBean {

    private String title;
    private String content;
    /**
     * An int, so it stays 0 unless it is set.
     */
    private int userId;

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

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
