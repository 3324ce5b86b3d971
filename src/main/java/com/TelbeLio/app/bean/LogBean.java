package com.TelbeLio.app.bean;

/**
 * Reply of login, login by code, register and password reset: status 1 is success, and data is
 * the signed-in user, which is also kept as JSON in the "login" preferences under "user".
 */
public class LogBean {

    private int status;
    private String msg;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * The signed-in user. cookie is the session token sent with every request, userName the phone
     * number used as login and chat name, isHavePwd 0 when a password is set (1: none yet); zoneId names the
     * push tag "zone" + zoneId.
     */
    public static class DataBean {

        private String cookie;
        private int userId;
        private String userName;
        private String fNickName;
        private int isHavePwd;
        public String zoneId;
        private String date;
        private String avatar;

        public String getCookie() {
            return cookie;
        }

        public void setCookie(String cookie) {
            this.cookie = cookie;
        }

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getfNickName() {
            return fNickName;
        }

        public void setfNickName(String fNickName) {
            this.fNickName = fNickName;
        }

        public int getIsHavePwd() {
            return isHavePwd;
        }

        public void setIsHavePwd(int isHavePwd) {
            this.isHavePwd = isHavePwd;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }
    }
}
