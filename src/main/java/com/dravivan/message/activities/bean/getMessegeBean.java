/*
 * Holds a room's message history response: a status and a list of entries, each with a user id,
 * nickname, phone-style user name and text; the class has getters only.
 */
package com.dravivan.message.activities.bean;

import java.util.List;

/**
 * 群聊历史消息（qlxroomuserrelation/queryListRoomMessage），data 按时间倒序
 */
public class getMessegeBean {

    /**
     * status : 1
     * data : [{"userId":1,"userName":"昵称","content":"消息内容","phone":"用户名（手机号）"}]
     */

    private int status;
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One history entry; its int userId reads 0 when it was never set.
     */
    public static class DataBean {
        private int userId;
        private String userName;
        private String content;
        private String phone;

        public int getUserId() {
            return userId;
        }

        public String getUserName() {
            return userName;
        }

        public String getContent() {
            return content;
        }

        public String getPhone() {
            return phone;
        }
    }
}
