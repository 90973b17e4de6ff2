/*
 * Binds BaseData's item type to InfoBean, one found set with id, thumb and picsnum. picsnum stays
 * a string, so a caller that shows or compares it as a count must parse it first.
 */
package com.ellano.wallpaperfemale.bean;

import java.io.Serializable;

/**
 * Page of picture sets found by a search.
 */
public class PictureSearchListData extends BaseData<PictureSearchListData.InfoBean> {
    private static final long serialVersionUID = -5286024532604377251L;

    public static class InfoBean implements Serializable {
        private static final long serialVersionUID = 7714637264883218140L;

        private String id;
        private String thumb;
        private String picsnum;

        public String getId() {
            return id;
        }

        public String getThumb() {
            return thumb;
        }

        public String getPicsnum() {
            return picsnum;
        }
    }
}
