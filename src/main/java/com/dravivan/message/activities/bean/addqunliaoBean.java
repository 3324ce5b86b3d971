/*
 * Plain bean with three fields and a getter and setter for each; when serialised with Gson, as
 * request bodies are, it writes these field names as keys.
 */
package com.dravivan.message.activities.bean;

public class addqunliaoBean {

    /**
     * ids : 1
     * roomName : 划分多少分
     * distinguish : 11
     */

    private String ids;
    private String roomName;
    private int distinguish;

    public String getIds() {
        return ids;
    }

    public void setIds(String ids) {
        this.ids = ids;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public int getDistinguish() {
        return distinguish;
    }

    public void setDistinguish(int distinguish) {
        this.distinguish = distinguish;
    }
}
