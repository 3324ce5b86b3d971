/*
 * Groups a java.io.File with an int user id and a String username; the File is only a path
 * reference, and the class never opens, reads or checks it.
 */
package com.TelbeLio.app.bean;

import java.io.File;

public class pusbTouxiang {
    private File file;
    private int fUserId;
    private String fUsername;

    public String getfUsername() {
        return fUsername;
    }

    public void setfUsername(String fUsername) {
        this.fUsername = fUsername;
    }

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public int getfUserId() {
        return fUserId;
    }

    public void setfUserId(int fUserId) {
        this.fUserId = fUserId;
    }
}
