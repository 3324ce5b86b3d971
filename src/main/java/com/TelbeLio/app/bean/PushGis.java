/*
 * Carries one upload of the user's position: latitude and longitude as strings and the user id as
 * an int.
 */
package com.TelbeLio.app.bean;

/**
 * Body of Gis/save: my latest position, uploaded as JSON.
 */
public class PushGis {

    /**
     * Strings, not doubles, so whoever sets them chooses the number format and precision.
     */
    private String lat;
    private String lng;
    private int userid;

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public int getUserid() {
        return userid;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }
}
