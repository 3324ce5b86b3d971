/*
 * Holds ids as one String, a roomName String and an int distinguish that reads 0 until set; the
 * class does not split ids into parts.
 */
package com.TelbeLio.app.bean;

public class qunlianBean {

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
