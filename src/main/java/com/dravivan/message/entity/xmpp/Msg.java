/*
 * Holds one chat message. MsgListener fills one for each received message and hands it to
 * ChatMsgDao, and MsgListener.jian reads isComing, isReaded and fromUser from the last stored one.
 * The class has only private fields with unchecked getters and setters.
 */
package com.dravivan.message.entity.xmpp;

/**
 * 聊天消息（table_msg 的一行）
 */
public class Msg {
    /**
     * MsgListener never sets this field, so it stays 0 on the messages that MsgListener builds.
     */
    private int msgId;
    private String fromUser;//对方（好友或群）
    private String toUser;//本人
    private String type;//chat、conferencecall、voicecall
    private String content;
    /**
     * jian reads 0 here, together with isReaded "0", as a received message that is still unread.
     */
    private int isComing;//1 本人发出，0 收到
    /**
     * Free text: MsgListener stores either the sender's "date" property as given or its own
     * month-day hour:minute form, which has no year.
     */
    private String date;
    /**
     * The value is a String, so compare it with "0".equals(...), as jian does, and not with ==.
     */
    private String isReaded;//"0" 未读，"1" 已读
    /**
     * MsgListener leaves bak1 to bak6 null.
     */
    private String bak1;
    private String bak2;
    private String bak3;
    private String bak4;
    private String bak5;
    private String bak6;

    public int getMsgId() {
        return msgId;
    }

    public void setMsgId(int msgId) {
        this.msgId = msgId;
    }

    public String getFromUser() {
        return fromUser;
    }

    public void setFromUser(String fromUser) {
        this.fromUser = fromUser;
    }

    public String getToUser() {
        return toUser;
    }

    public void setToUser(String toUser) {
        this.toUser = toUser;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getIsComing() {
        return isComing;
    }

    public void setIsComing(int isComing) {
        this.isComing = isComing;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getIsReaded() {
        return isReaded;
    }

    public void setIsReaded(String isReaded) {
        this.isReaded = isReaded;
    }

    public String getBak1() {
        return bak1;
    }

    public void setBak1(String bak1) {
        this.bak1 = bak1;
    }

    public String getBak2() {
        return bak2;
    }

    public void setBak2(String bak2) {
        this.bak2 = bak2;
    }

    public String getBak3() {
        return bak3;
    }

    public void setBak3(String bak3) {
        this.bak3 = bak3;
    }

    public String getBak4() {
        return bak4;
    }

    public void setBak4(String bak4) {
        this.bak4 = bak4;
    }

    public String getBak5() {
        return bak5;
    }

    public void setBak5(String bak5) {
        this.bak5 = bak5;
    }

    public String getBak6() {
        return bak6;
    }

    public void setBak6(String bak6) {
        this.bak6 = bak6;
    }
}
