/*
 * Holds one track reply: a status, a message and a list of points, each a latitude and longitude
 * as doubles.
 */
package com.TelbeLio.app.bean;

import java.util.List;

/**
 * Reply of a user's track between two times: status 1 is success, data the points in order.
 */
public class guiJiBean {

    private int status;
    private String msg;
    /**
     * The points keep the order the reply gives, because nothing here sorts them. The list is null
     * unless it is set, and an empty list means no points.
     */
    private List<DataBean> data;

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

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Both default to 0 when unset.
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
