/*
 * Binds BaseData's item type to InfoBean, so the envelope's info list holds followed tags. Each
 * item is a serializable value with three string fields, readable through getters and with no
 * setters.
 */
package com.ellano.wallpaperfemale.bean;

import java.io.Serializable;

/**
 * Page of the tags the user follows.
 */
public class AttentionTagListData extends BaseData<AttentionTagListData.InfoBean> {
    private static final long serialVersionUID = -1537604286019245370L;

    public static class InfoBean implements Serializable {
        private static final long serialVersionUID = 8630273315542779961L;

        private String id;
        private String tag;
        private String thumb;

        public String getId() {
            return id;
        }

        public String getTag() {
            return tag;
        }

        public String getThumb() {
            return thumb;
        }
    }
}
