package com.TelbeLio.app.bean;

/**
 * One cell of the home grid: an icon (drawable id) and its text.
 */
public class General {

    private int icon;
    private String text;

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
