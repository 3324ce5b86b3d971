/*
 * Holds a list response shaped like LoopPicturebean's: code, msg, status and total around a list
 * of DataBean items. Each item has a name, a description, two image strings, a view count, a
 * creation date, and node and creator ids. The accessors only store and return their fields.
 */
package com.TelbeLio.app.bean;

import java.util.List;

public class PaletteBean {

    private Object code;
    private Object msg;
    private int status;
    /**
     * Unlike LoopPicturebean, total is an Object here, so it may hold a number, text or null and
     * must be checked before numeric use.
     */
    private Object total;
    private List<DataBean> data;

    public Object getCode() {
        return code;
    }

    public void setCode(Object code) {
        this.code = code;
    }

    public Object getMsg() {
        return msg;
    }

    public void setMsg(Object msg) {
        this.msg = msg;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public Object getTotal() {
        return total;
    }

    public void setTotal(Object total) {
        this.total = total;
    }

    /**
     * Returns the stored list reference, which stays null until setData runs.
     */
    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String fName;
        private String fMetaDescription;
        /**
         * fP0 is the only untyped field in this DataBean; both image fields are Strings here,
         * whereas LoopPicturebean keeps fLargeImage as an Object.
         */
        private Object fP0;
        private String fSmallImage;
        private int fViews;
        /**
         * The creation date is kept as an unparsed string, with no format check.
         */
        private String fCreationDate;
        private int fNodeId;
        private String fLargeImage;
        private int fCreatorId;

        public String getFName() {
            return fName;
        }

        public void setFName(String fName) {
            this.fName = fName;
        }

        public String getFMetaDescription() {
            return fMetaDescription;
        }

        public void setFMetaDescription(String fMetaDescription) {
            this.fMetaDescription = fMetaDescription;
        }

        public Object getFP0() {
            return fP0;
        }

        public void setFP0(Object fP0) {
            this.fP0 = fP0;
        }

        public String getFSmallImage() {
            return fSmallImage;
        }

        public void setFSmallImage(String fSmallImage) {
            this.fSmallImage = fSmallImage;
        }

        public int getFViews() {
            return fViews;
        }

        public void setFViews(int fViews) {
            this.fViews = fViews;
        }

        public String getFCreationDate() {
            return fCreationDate;
        }

        public void setFCreationDate(String fCreationDate) {
            this.fCreationDate = fCreationDate;
        }

        public int getFNodeId() {
            return fNodeId;
        }

        public void setFNodeId(int fNodeId) {
            this.fNodeId = fNodeId;
        }

        public String getFLargeImage() {
            return fLargeImage;
        }

        public void setFLargeImage(String fLargeImage) {
            this.fLargeImage = fLargeImage;
        }

        public int getFCreatorId() {
            return fCreatorId;
        }

        public void setFCreatorId(int fCreatorId) {
            this.fCreatorId = fCreatorId;
        }
    }
}
