/*
 * Holds one reply that lists members' positions: a status and a list of rows. Each row carries
 * coordinates, a real name, a user name and the upload time as text. Only getters and setters;
 * nothing here filters, sorts or parses.
 */
package com.TelbeLio.app.bean;

import java.util.List;

/**
 * Reply of the positions of a chat room's members: status 1 is success.
 */
public class HaoyouShuJuBean {

    private int status;
    /**
     * Null unless it is set. getData returns the list itself, not a copy.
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
     * uploadtime is the time of the position, shown as text.
     */
    public static class DataBean {

        /**
         * Held as double here, whereas PushGis carries lat and lng as String. Both default to 0
         * when unset.
         */
        private double lat;
        private double lng;
        private String realName;
        private String userName;
        /**
         * Kept as text, so any comparison or date math needs parsing first.
         */
        private String uploadtime;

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

        public String getUploadtime() {
            return uploadtime;
        }

        public void setUploadtime(String uploadtime) {
            this.uploadtime = uploadtime;
        }
    }
}
