/*
 * Binds BaseData's item type to InfoBean, one version record whose apk, description and is_upload
 * are all strings. is_upload is text, so the skip check has to be a string comparison such as
 * "0".equals(...), not a numeric test.
 */
package com.ellano.wallpaperfemale.bean;

import java.io.Serializable;

/**
 * Version check reply; is_upload "0" means the update may be skipped.
 */
public class UpdateData extends BaseData<UpdateData.InfoBean> {
    private static final long serialVersionUID = 5623187734298856410L;

    public static class InfoBean implements Serializable {
        private static final long serialVersionUID = -2405361994517843362L;

        private String apk;
        private String description;
        private String is_upload;

        public String getApk() {
            return apk;
        }

        public String getDescription() {
            return description;
        }

        public String getIs_upload() {
            return is_upload;
        }
    }
}
