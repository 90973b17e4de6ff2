/*
 * Binds BaseData's item type to InfoBean, one picture set. Its images are a list of URL strings,
 * and its tags reuse LikeListData.InfoBean, so each tag carries its own follow flag. Its next link
 * is a nested object that holds only an id.
 */
package com.ellano.wallpaperfemale.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One picture set: its images, tags, collect status and the id of the next set.
 */
public class PictureDetailData extends BaseData<PictureDetailData.InfoBean> {
    private static final long serialVersionUID = -8057233191468624625L;

    public static class InfoBean implements Serializable {
        private static final long serialVersionUID = 3241918405283412946L;

        private String id;
        private String title;
        private List<String> imageurl;
        private int status;
        private List<LikeListData.InfoBean> tags;
        private NextBean next;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public List<String> getImageurl() {
            return imageurl;
        }

        public int getStatus() {
            return status;
        }

        /**
         * This is the set's only setter, so status is the one top-level value that can change
         * after parsing.
         */
        public void setStatus(int status) {
            this.status = status;
        }

        public List<LikeListData.InfoBean> getTags() {
            return tags;
        }

        public NextBean getNext() {
            return next;
        }

        /**
         * The next link is a nested object rather than a plain id string, so reading the next id
         * takes getNext().getId().
         */
        public static class NextBean implements Serializable {
            private static final long serialVersionUID = -6937402170861738542L;

            private String id;

            public String getId() {
                return id;
            }
        }
    }
}
