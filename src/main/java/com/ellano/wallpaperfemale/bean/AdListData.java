/*
 * Binds BaseData's generic item type to InfoBean, so getData().getInfo() yields a list of slides.
 * Each slide carries two string fields that are exposed only through getters.
 */
package com.ellano.wallpaperfemale.bean;

import java.io.Serializable;

/**
 * Home banner slides; picture_id is the set a slide opens.
 */
public class AdListData extends BaseData<AdListData.InfoBean> {
    /**
     * Changing this value makes instances serialized under the old value fail to deserialize.
     */
    private static final long serialVersionUID = 3971842650318869427L;

    public static class InfoBean implements Serializable {
        private static final long serialVersionUID = -7092735564318270195L;

        private String thumb;
        private String picture_id;

        public String getThumb() {
            return thumb;
        }

        public String getPicture_id() {
            return picture_id;
        }
    }
}
