/*
 * Holds a list response: a header of code, msg, status and total plus a list of DataBean items,
 * each carrying one record's text, image, media, count and paging values. Every accessor only
 * stores or returns its field, with no checks or conversion, so whatever fills the object decides
 * what each value means. Unset reference fields read as null and unset int fields read as 0.
 */
package com.TelbeLio.app.bean;

import java.util.List;

public class LoopPicturebean {

    /**
     * code and msg are typed Object, so they keep whatever value was set (text, number or null);
     * check the runtime type before casting.
     */
    private Object code;
    private Object msg;
    /**
     * These are primitive ints, so a missing value reads as 0, which can't be told apart from a
     * real 0.
     */
    private int status;
    private int total;
    /**
     * Stays null until setData is called, so an unset list reads as null while an empty one reads
     * as an empty list.
     */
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

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it show up in this
     * object.
     */
    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One element of data; because the class is static, items can be built without an enclosing
     * LoopPicturebean.
     */
    public static class DataBean {

        /**
         * Only fSmallImage, fStatus, fTitle, fMetaDescription and fPublishDate are typed String
         * here; the Object-typed fields below need a type check before use.
         */
        private String fSmallImage;
        private int fScore;
        private String fStatus;
        private Object fDocLength;
        private Object fDocName;
        private Object fDocSwf;
        private Object fValue;
        private Object fVideo;
        private Object fVideoTime;
        private Object fDoc;
        private Object fFile;
        private Object fP0;
        /**
         * Ids are plain ints, so 0 means either an id of 0 or an id that was never set.
         */
        private int fInfoId;
        private int fCreatorId;
        private int fOrgId;
        private Object fAuthor;
        private Object fDocPdf;
        private Object fSiteId;
        private Object fFullTitle;
        private String fTitle;
        private Object fSubtitle;
        private String fMetaDescription;
        private Object fOffDate;
        /**
         * fComments, fDownloads, fPriority, fViews and fDiggs are ints, but fFavorites among them
         * is an Object and may be null.
         */
        private int fComments;
        private int fDownloads;
        private int fNodeId;
        private int fPriority;
        private Object fFavorites;
        private int fViews;
        /**
         * Kept as the raw string; nothing here parses or checks the date format.
         */
        private String fPublishDate;
        private Object fFileName;
        private Object fVideoName;
        private Object fLargeImage;
        private int fDiggs;
        /**
         * page, offset, pageCount and isPage are stored per item and never checked against each
         * other or against total; isPage is an int, not a boolean.
         */
        private int page;
        private int offset;
        private int pageCount;
        private int isPage;
        /**
         * Wildcard list: its elements come out as Object, and no typed element can be added
         * through this reference, unlike the typed fImage list in PaletteDetailsBean.
         */
        private List<?> fImage;

        public String getFSmallImage() {
            return fSmallImage;
        }

        public void setFSmallImage(String fSmallImage) {
            this.fSmallImage = fSmallImage;
        }

        public int getFScore() {
            return fScore;
        }

        public void setFScore(int fScore) {
            this.fScore = fScore;
        }

        public String getFStatus() {
            return fStatus;
        }

        public void setFStatus(String fStatus) {
            this.fStatus = fStatus;
        }

        public Object getFDocLength() {
            return fDocLength;
        }

        public void setFDocLength(Object fDocLength) {
            this.fDocLength = fDocLength;
        }

        public Object getFDocName() {
            return fDocName;
        }

        public void setFDocName(Object fDocName) {
            this.fDocName = fDocName;
        }

        public Object getFDocSwf() {
            return fDocSwf;
        }

        public void setFDocSwf(Object fDocSwf) {
            this.fDocSwf = fDocSwf;
        }

        public Object getFValue() {
            return fValue;
        }

        public void setFValue(Object fValue) {
            this.fValue = fValue;
        }

        public Object getFVideo() {
            return fVideo;
        }

        public void setFVideo(Object fVideo) {
            this.fVideo = fVideo;
        }

        public Object getFVideoTime() {
            return fVideoTime;
        }

        public void setFVideoTime(Object fVideoTime) {
            this.fVideoTime = fVideoTime;
        }

        public Object getFDoc() {
            return fDoc;
        }

        public void setFDoc(Object fDoc) {
            this.fDoc = fDoc;
        }

        public Object getFFile() {
            return fFile;
        }

        public void setFFile(Object fFile) {
            this.fFile = fFile;
        }

        public Object getFP0() {
            return fP0;
        }

        public void setFP0(Object fP0) {
            this.fP0 = fP0;
        }

        public int getFInfoId() {
            return fInfoId;
        }

        public void setFInfoId(int fInfoId) {
            this.fInfoId = fInfoId;
        }

        public int getFCreatorId() {
            return fCreatorId;
        }

        public void setFCreatorId(int fCreatorId) {
            this.fCreatorId = fCreatorId;
        }

        public int getFOrgId() {
            return fOrgId;
        }

        public void setFOrgId(int fOrgId) {
            this.fOrgId = fOrgId;
        }

        public Object getFAuthor() {
            return fAuthor;
        }

        public void setFAuthor(Object fAuthor) {
            this.fAuthor = fAuthor;
        }

        public Object getFDocPdf() {
            return fDocPdf;
        }

        public void setFDocPdf(Object fDocPdf) {
            this.fDocPdf = fDocPdf;
        }

        public Object getFSiteId() {
            return fSiteId;
        }

        public void setFSiteId(Object fSiteId) {
            this.fSiteId = fSiteId;
        }

        public Object getFFullTitle() {
            return fFullTitle;
        }

        public void setFFullTitle(Object fFullTitle) {
            this.fFullTitle = fFullTitle;
        }

        public String getFTitle() {
            return fTitle;
        }

        public void setFTitle(String fTitle) {
            this.fTitle = fTitle;
        }

        public Object getFSubtitle() {
            return fSubtitle;
        }

        public void setFSubtitle(Object fSubtitle) {
            this.fSubtitle = fSubtitle;
        }

        public String getFMetaDescription() {
            return fMetaDescription;
        }

        public void setFMetaDescription(String fMetaDescription) {
            this.fMetaDescription = fMetaDescription;
        }

        public Object getFOffDate() {
            return fOffDate;
        }

        public void setFOffDate(Object fOffDate) {
            this.fOffDate = fOffDate;
        }

        public int getFComments() {
            return fComments;
        }

        public void setFComments(int fComments) {
            this.fComments = fComments;
        }

        public int getFDownloads() {
            return fDownloads;
        }

        public void setFDownloads(int fDownloads) {
            this.fDownloads = fDownloads;
        }

        public int getFNodeId() {
            return fNodeId;
        }

        public void setFNodeId(int fNodeId) {
            this.fNodeId = fNodeId;
        }

        public int getFPriority() {
            return fPriority;
        }

        public void setFPriority(int fPriority) {
            this.fPriority = fPriority;
        }

        public Object getFFavorites() {
            return fFavorites;
        }

        public void setFFavorites(Object fFavorites) {
            this.fFavorites = fFavorites;
        }

        public int getFViews() {
            return fViews;
        }

        public void setFViews(int fViews) {
            this.fViews = fViews;
        }

        public String getFPublishDate() {
            return fPublishDate;
        }

        public void setFPublishDate(String fPublishDate) {
            this.fPublishDate = fPublishDate;
        }

        public Object getFFileName() {
            return fFileName;
        }

        public void setFFileName(Object fFileName) {
            this.fFileName = fFileName;
        }

        public Object getFVideoName() {
            return fVideoName;
        }

        public void setFVideoName(Object fVideoName) {
            this.fVideoName = fVideoName;
        }

        public Object getFLargeImage() {
            return fLargeImage;
        }

        public void setFLargeImage(Object fLargeImage) {
            this.fLargeImage = fLargeImage;
        }

        public int getFDiggs() {
            return fDiggs;
        }

        public void setFDiggs(int fDiggs) {
            this.fDiggs = fDiggs;
        }

        public int getPage() {
            return page;
        }

        public void setPage(int page) {
            this.page = page;
        }

        public int getOffset() {
            return offset;
        }

        public void setOffset(int offset) {
            this.offset = offset;
        }

        public int getPageCount() {
            return pageCount;
        }

        public void setPageCount(int pageCount) {
            this.pageCount = pageCount;
        }

        public int getIsPage() {
            return isPage;
        }

        public void setIsPage(int isPage) {
            this.isPage = isPage;
        }

        /**
         * Returns the stored list itself; null here means setFImage was never called or was given
         * null.
         */
        public List<?> getFImage() {
            return fImage;
        }

        /**
         * Accepts a list of any element type and keeps that same reference.
         */
        public void setFImage(List<?> fImage) {
            this.fImage = fImage;
        }
    }
}
