/*
 * Holds one message string and two int values, reached through getNr/setNr, getI/setI (the index
 * field) and getFlid/setFlid, with no logic beyond storing them.
 */
package com.TelbeLio.app.bean;

public class EventBusben {
    private String content;
    private int index;

    public int getI() {
        return index;
    }

    public void setI(int index) {
        this.index = index;
    }

    public int getFlid() {
        return flid;
    }

    public void setFlid(int flid) {
        this.flid = flid;
    }

    private int flid;

    /**
     * Sets only the string; index and flid stay 0 until their setters run.
     */
    public EventBusben(String content) {
        this.content = content;
    }

    public String getNr() {
        return content;
    }

    public void setNr(String content) {
        this.content = content;
    }
}
