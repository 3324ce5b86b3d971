/*
 * Holds one reply of a position lookup: a status code and a single DataBean with latitude and
 * longitude as doubles.
 */
package com.TelbeLio.app.bean;

/**
 * Reply of a user's last position: status 1 is success.
 */
public class GisBean {

    private int status;
    /**
     * Null unless it is set, so check it as well as status before reading lat and lng.
     */
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Both default to 0, so a missing point reads as 0,0 rather than failing.
         */
        private double lat;
        private double lng;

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
