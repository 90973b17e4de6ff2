/*
 * Binds BaseData to InfoBean, a serializable item holding an id and its list of image URLs, which
 * are read only through getters.
 */
package com.ellano.wallpaperfemale.bean;

import java.io.Serializable;
import java.util.List;

public class AttentionPictureListData extends BaseData<AttentionPictureListData.InfoBean> {
    private static final long serialVersionUID = -9197297060320308811L;

    public static class InfoBean implements Serializable {
        private static final long serialVersionUID = -229062103488799924L;

        String id;
        List<String> imageurl;


        public String getId() {
            return id;

        }

        public List<String> getImageurl() {
            return imageurl;
        }

    }
}
