/*
 * Models a response with a Message string and one nested DataBean record of String fields plus a
 * list of ProScheduleBean entries. Each nesting level is a static class with plain getters and
 * setters. Nothing is computed: values go in through setters or a field-filling tool and come out
 * unchanged, with null for anything never set. The record and each schedule entry carry their own
 * xmid, and nothing keeps them equal.
 */
package com.TelbeLio.app.bean;

import java.util.List;

public class xiangmu {

    /**
     * The fields Data and Message start with capital letters while their accessors are getData and
     * getMessage. A tool that maps by field name uses the keys Data and Message, whereas one that
     * maps by JavaBeans accessor uses data and message, so the tool decides which keys match.
     */
    private DataBean Data;
    private String Message;

    public DataBean getData() {
        return Data;
    }

    public void setData(DataBean Data) {
        this.Data = Data;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }

    /**
     * Static, so it can be built on its own; every scalar field in it is a String, so none has a
     * default other than null.
     */
    public static class DataBean {
        private String xmid;
        private String xmmc;
        private String dydj;
        private String xmjj;
        private String fbdw;
        private String fbdwfzr;
        private String sjdw;
        private String sjdwfzr;
        private String jsdw;
        private String jsdwfzr;
        private String jldw;
        private String jldwfzr;
        private String sgdw;
        private String sgdwfzr;
        private String sgzt;
        private String ssqx;
        private String xmdz;
        /**
         * The four fields from xmjhkgsj to xmsjjssj are plain strings, and the class neither
         * parses them nor checks any order between them.
         */
        private String xmjhkgsj;
        private String xmjhjssj;
        private String xmsjkssj;
        private String xmsjjssj;
        /**
         * Null until setProSchedule is called, so callers iterating it must guard against null as
         * well as an empty list.
         */
        private List<ProScheduleBean> proSchedule;

        public String getXmid() {
            return xmid;
        }

        /**
         * Like every setter here, it accepts null and overwrites the previous value without
         * checks.
         */
        public void setXmid(String xmid) {
            this.xmid = xmid;
        }

        public String getXmmc() {
            return xmmc;
        }

        public void setXmmc(String xmmc) {
            this.xmmc = xmmc;
        }

        public String getDydj() {
            return dydj;
        }

        public void setDydj(String dydj) {
            this.dydj = dydj;
        }

        public String getXmjj() {
            return xmjj;
        }

        public void setXmjj(String xmjj) {
            this.xmjj = xmjj;
        }

        public String getFbdw() {
            return fbdw;
        }

        public void setFbdw(String fbdw) {
            this.fbdw = fbdw;
        }

        public String getFbdwfzr() {
            return fbdwfzr;
        }

        public void setFbdwfzr(String fbdwfzr) {
            this.fbdwfzr = fbdwfzr;
        }

        public String getSjdw() {
            return sjdw;
        }

        public void setSjdw(String sjdw) {
            this.sjdw = sjdw;
        }

        public String getSjdwfzr() {
            return sjdwfzr;
        }

        public void setSjdwfzr(String sjdwfzr) {
            this.sjdwfzr = sjdwfzr;
        }

        public String getJsdw() {
            return jsdw;
        }

        public void setJsdw(String jsdw) {
            this.jsdw = jsdw;
        }

        public String getJsdwfzr() {
            return jsdwfzr;
        }

        public void setJsdwfzr(String jsdwfzr) {
            this.jsdwfzr = jsdwfzr;
        }

        public String getJldw() {
            return jldw;
        }

        public void setJldw(String jldw) {
            this.jldw = jldw;
        }

        public String getJldwfzr() {
            return jldwfzr;
        }

        public void setJldwfzr(String jldwfzr) {
            this.jldwfzr = jldwfzr;
        }

        public String getSgdw() {
            return sgdw;
        }

        public void setSgdw(String sgdw) {
            this.sgdw = sgdw;
        }

        public String getSgdwfzr() {
            return sgdwfzr;
        }

        public void setSgdwfzr(String sgdwfzr) {
            this.sgdwfzr = sgdwfzr;
        }

        public String getSgzt() {
            return sgzt;
        }

        public void setSgzt(String sgzt) {
            this.sgzt = sgzt;
        }

        public String getSsqx() {
            return ssqx;
        }

        public void setSsqx(String ssqx) {
            this.ssqx = ssqx;
        }

        public String getXmdz() {
            return xmdz;
        }

        public void setXmdz(String xmdz) {
            this.xmdz = xmdz;
        }

        public String getXmjhkgsj() {
            return xmjhkgsj;
        }

        public void setXmjhkgsj(String xmjhkgsj) {
            this.xmjhkgsj = xmjhkgsj;
        }

        public String getXmjhjssj() {
            return xmjhjssj;
        }

        public void setXmjhjssj(String xmjhjssj) {
            this.xmjhjssj = xmjhjssj;
        }

        public String getXmsjkssj() {
            return xmsjkssj;
        }

        public void setXmsjkssj(String xmsjkssj) {
            this.xmsjkssj = xmsjkssj;
        }

        public String getXmsjjssj() {
            return xmsjjssj;
        }

        public void setXmsjjssj(String xmsjjssj) {
            this.xmsjjssj = xmsjjssj;
        }

        public List<ProScheduleBean> getProSchedule() {
            return proSchedule;
        }

        /**
         * Stores the given list reference, not a copy, so adding to or removing from that list
         * afterwards changes what getProSchedule returns.
         */
        public void setProSchedule(List<ProScheduleBean> proSchedule) {
            this.proSchedule = proSchedule;
        }

        /**
         * Nested one level deeper as a static class, so entries can be created without a DataBean.
         * Each entry has four String fields and no link back to the record that holds it.
         */
        public static class ProScheduleBean {
            private String xmfl;
            /**
             * Separate from the outer DataBean xmid; setting the record's xmid does not update the
             * entries, so any match between them is up to the code that fills them.
             */
            private String xmid;
            private String xmjd;
            private String xmjindi;

            public String getXmfl() {
                return xmfl;
            }

            public void setXmfl(String xmfl) {
                this.xmfl = xmfl;
            }

            public String getXmid() {
                return xmid;
            }

            public void setXmid(String xmid) {
                this.xmid = xmid;
            }

            public String getXmjd() {
                return xmjd;
            }

            public void setXmjd(String xmjd) {
                this.xmjd = xmjd;
            }

            public String getXmjindi() {
                return xmjindi;
            }

            public void setXmjindi(String xmjindi) {
                this.xmjindi = xmjindi;
            }
        }
    }
}
