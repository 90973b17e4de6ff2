/*
 * Binds BaseData's item type to InfoBean: a tag item with id, tag and thumb strings plus an int
 * follow flag. Only the flag has a setter, so it is the one value that can change after parsing,
 * while the strings stay as received.
 */
package com.ellano.wallpaperfemale.bean;

import java.io.Serializable;

/**
 * Page of tags; is_concern is non-zero when the user follows the tag.
 */
public class LikeListData extends BaseData<LikeListData.InfoBean> {
    private static final long serialVersionUID = 4419720357846151092L;

    public static class InfoBean implements Serializable {
        private static final long serialVersionUID = 1973585106421372330L;

        private String id;
        private String tag;
        private String thumb;
        private int is_concern;

        public String getId() {
            return id;
        }

        public String getTag() {
            return tag;
        }

        public String getThumb() {
            return thumb;
        }

        public int getIs_concern() {
            return is_concern;
        }

        public void setIs_concern(int is_concern) {
            this.is_concern = is_concern;
        }
    }
}
