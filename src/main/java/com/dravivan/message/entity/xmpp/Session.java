/*
 * Holds one table_session row. MsgListener builds it and SessionDao writes it, keyed on from and
 * to.
 */
package com.dravivan.message.entity.xmpp;

/**
 * 会话（每个 from/to 一行：最后一条内容、时间、类型）
 */
public class Session {
    private String from;//对方（好友或群）
    private String to;//本人
    /**
     * The count is kept as text. MsgListener sets it to "", and SessionDao stores it unchanged in
     * session_notreadcount.
     */
    private String notReadCount;
    private String content;
    private String time;
    /**
     * Holds the message subject, or "chat" when the packet has no subject.
     */
    private String type;

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public String getNotReadCount() {
        return notReadCount;
    }

    public void setNotReadCount(String notReadCount) {
        this.notReadCount = notReadCount;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
