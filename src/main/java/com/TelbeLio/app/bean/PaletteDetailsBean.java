/*
 * Holds a detail response: code, msg, status and total around a list of DataBean records. Each
 * record has text, media, file, count and paging fields, plus a list of FImageBean entries that
 * pair an image with an index, a record id, a name and text. All three levels implement
 * Serializable, so a whole response can be written out with Java serialization. The accessors only
 * store and return their fields, with no checks or conversion.
 */
package com.TelbeLio.app.bean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java computes one from the class shape; adding, removing or
 * retyping members changes it, and copies serialized before the change fail to read back.
 */
public class PaletteDetailsBean implements Serializable {

    /**
     * Serializing works only if the values held at runtime are serializable too; a
     * non-serializable object in an Object field, or a list type that isn't serializable, makes
     * writing fail with NotSerializableException.
     */
    private Object code;
    private Object msg;
    private int status;
    /**
     * total is an int here, as in LoopPicturebean, whereas PaletteBean uses Object.
     */
    private int total;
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
     * Returns the stored list itself, null until setData runs.
     */
    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Also Serializable, so a record can be written on its own as well as inside the response.
     */
    public static class DataBean implements Serializable {

        private String fAuthor;
        private String fStatus;
        private int fScore;
        private Object fDocLength;
        private Object fDocName;
        private Object fDocSwf;
        /**
         * Several fields typed Object in LoopPicturebean are Strings here (fAuthor, fValue,
         * fVideo, fVideoTime, fFile, fFullTitle, fSubtitle, fOffDate, fFileName, fVideoName), so
         * the two classes read the same record shape differently.
         */
        private String fValue;
        private String fVideo;
        private String fVideoTime;
        private Object fDoc;
        private String fFile;
        /**
         * fP0 is an int here but an Object in LoopPicturebean and PaletteBean.
         */
        private int fP0;
        private int fInfoId;
        private int fCreatorId;
        private int fOrgId;
        private Object fDocPdf;
        private Object fSiteId;
        private String fFullTitle;
        private String fTitle;
        private String fSubtitle;
        private String fMetaDescription;
        private String fOffDate;
        private int fComments;
        private int fPriority;
        private Object fFavorites;
        private int fViews;
        private String fPublishDate;
        private String fFileName;
        private String fVideoName;
        /**
         * fLargeImage stays an Object while fSmallImage is a String, so check its type before use.
         */
        private Object fLargeImage;
        private String fSmallImage;
        private int fDownloads;
        private int fNodeId;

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

        public String getFPublishDate() {
            return fPublishDate;
        }

        public void setFPublishDate(String fPublishDate) {
            this.fPublishDate = fPublishDate;
        }

        public String getFSmallImage() {
            return fSmallImage;
        }

        public void setFSmallImage(String fSmallImage) {
            this.fSmallImage = fSmallImage;
        }

        /**
         * These are declared after some methods but are still ordinary DataBean fields; default
         * serialization does not depend on where fields are declared.
         */
        private int fDiggs;
        private int page;
        private int offset;
        private int pageCount;
        /**
         * isPage is an int, not a boolean, and page, offset and pageCount are not checked against
         * each other.
         */
        private int isPage;
        /**
         * A typed list of image entries, null until setFImage runs.
         */
        private List<FImageBean> fImage;

        public String getFAuthor() {
            return fAuthor;
        }

        public void setFAuthor(String fAuthor) {
            this.fAuthor = fAuthor;
        }

        public String getFStatus() {
            return fStatus;
        }

        public void setFStatus(String fStatus) {
            this.fStatus = fStatus;
        }

        public int getFScore() {
            return fScore;
        }

        public void setFScore(int fScore) {
            this.fScore = fScore;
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

        public String getFValue() {
            return fValue;
        }

        public void setFValue(String fValue) {
            this.fValue = fValue;
        }

        public String getFVideo() {
            return fVideo;
        }

        public void setFVideo(String fVideo) {
            this.fVideo = fVideo;
        }

        public String getFVideoTime() {
            return fVideoTime;
        }

        public void setFVideoTime(String fVideoTime) {
            this.fVideoTime = fVideoTime;
        }

        public Object getFDoc() {
            return fDoc;
        }

        public void setFDoc(Object fDoc) {
            this.fDoc = fDoc;
        }

        public String getFFile() {
            return fFile;
        }

        public void setFFile(String fFile) {
            this.fFile = fFile;
        }

        public int getFP0() {
            return fP0;
        }

        public void setFP0(int fP0) {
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

        public String getFFullTitle() {
            return fFullTitle;
        }

        public void setFFullTitle(String fFullTitle) {
            this.fFullTitle = fFullTitle;
        }

        public String getFTitle() {
            return fTitle;
        }

        public void setFTitle(String fTitle) {
            this.fTitle = fTitle;
        }

        public String getFSubtitle() {
            return fSubtitle;
        }

        public void setFSubtitle(String fSubtitle) {
            this.fSubtitle = fSubtitle;
        }

        public String getFMetaDescription() {
            return fMetaDescription;
        }

        public void setFMetaDescription(String fMetaDescription) {
            this.fMetaDescription = fMetaDescription;
        }

        public String getFOffDate() {
            return fOffDate;
        }

        public void setFOffDate(String fOffDate) {
            this.fOffDate = fOffDate;
        }

        public int getFComments() {
            return fComments;
        }

        public void setFComments(int fComments) {
            this.fComments = fComments;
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

        public String getFFileName() {
            return fFileName;
        }

        public void setFFileName(String fFileName) {
            this.fFileName = fFileName;
        }

        public String getFVideoName() {
            return fVideoName;
        }

        public void setFVideoName(String fVideoName) {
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
         * Returns the stored list itself, so edits made through it change this record.
         */
        public List<FImageBean> getFImage() {
            return fImage;
        }

        public void setFImage(List<FImageBean> fImage) {
            this.fImage = fImage;
        }

        /**
         * One image entry of a record; because it is static and Serializable, it can be built and
         * written without a DataBean.
         */
        public static class FImageBean implements Serializable {

            private String fImage;
            private int fIndex;
            private int fInfoId;
            private String fName;
            private String fText;

            /**
             * Leaves the Strings null and the ints 0 until the setters fill them in.
             */
            public FImageBean() {
            }

            /**
             * Sets all five fields at once and stores the arguments as given, with no null or
             * range checks.
             */
            public FImageBean(String fImage, int fIndex, int fInfoId, String fName, String fText) {
                this.fImage = fImage;
                this.fIndex = fIndex;
                this.fInfoId = fInfoId;
                this.fName = fName;
                this.fText = fText;
            }

            public String getFImage() {
                return fImage;
            }

            public void setFImage(String fImage) {
                this.fImage = fImage;
            }

            /**
             * fIndex is stored as given; nothing here orders entries by it or checks it against
             * the entry's position in the list.
             */
            public int getFIndex() {
                return fIndex;
            }

            public void setFIndex(int fIndex) {
                this.fIndex = fIndex;
            }

            /**
             * Not checked against the fInfoId of the DataBean whose list holds this entry.
             */
            public int getFInfoId() {
                return fInfoId;
            }

            public void setFInfoId(int fInfoId) {
                this.fInfoId = fInfoId;
            }

            public String getFName() {
                return fName;
            }

            public void setFName(String fName) {
                this.fName = fName;
            }

            public String getFText() {
                return fText;
            }

            public void setFText(String fText) {
                this.fText = fText;
            }
        }
    }
}
