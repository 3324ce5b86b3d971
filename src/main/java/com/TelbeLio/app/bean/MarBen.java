/*
 * Holds one reply of nearby users' latest positions: a status and a list of rows. Each row has a
 * real name, a user name and a point as two doubles. Only getters and setters.
 */
package com.TelbeLio.app.bean;

import java.util.List;

/**
 * Reply of the newest positions of the users around me: status 1 is success.
 */
public class MarBen {

    private int status;
    /**
     * Null unless it is set, so check it along with status before iterating.
     */
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * userName is the user's chat name (jid).
     */
    public static class DataBean {

        private String realName;
        private String userName;
        /**
         * Both default to 0, so a row missing its point reads as 0,0 instead of failing.
         */
        private double lat;
        private double lng;

        public String getRealName() {
            return realName;
        }

        public void setRealName(String realName) {
            this.realName = realName;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public double getLat() {
            return lat;
        }

        public void setLat(double lat) {
            this.lat = lat;
        }

        public double getLng() {
            return lng;
        }

        public void setLng(double lng) {
            this.lng = lng;
        }
    }
}
