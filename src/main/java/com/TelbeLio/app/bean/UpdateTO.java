package com.TelbeLio.app.bean;

import java.util.List;

/**
 * Reply of the update check; data[0] names the newest version and where to download it. Also
 * handed to DownloadService as JSON in the "updateinfo" extra.
 */
public class UpdateTO {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * vername is compared with "V" + the installed versionName; updateurl is the APK's address.
     */
    public static class DataBean {

        private String vername;
        private String updateurl;

        public String getVername() {
            return vername;
        }

        public void setVername(String vername) {
            this.vername = vername;
        }

        public String getUpdateurl() {
            return updateurl;
        }

        public void setUpdateurl(String updateurl) {
            this.updateurl = updateurl;
        }
    }
}
