/*
 * Request body for saving a group chat message; it has setters only and holds the room and user
 * ids, the phone-style user name, the nickname and the text.
 */
package com.dravivan.message.activities.bean;

/**
 * 群聊消息存档的请求体（qlxroomuserrelation/saveRoomMessage）
 */
public class PostMessateBean {

    /**
     * content : 消息内容
     * roomId : 1
     * userId : 1
     * phone : 用户名（手机号）
     * userName : 昵称
     */

    private String content;
    /**
     * The ids are ints, so an id that is never set stays 0.
     */
    private int roomId;
    private int userId;
    private String phone;
    private String userName;

    public void setContent(String content) {
        this.content = content;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
