package com.ellano.wallpaperfemale.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Page of picture sets under one tag. It has its own envelope, because its data also carries
 * isattention (non-zero when the user follows the tag).
 */
public class PictureListByTagData implements Serializable {
    private static final long serialVersionUID = -2950718316043627781L;

    /**
     * No ret, msg or code here: unlike the BaseData replies, status fields are not read for this
     * page.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private static final long serialVersionUID = 6116354580946123590L;

        private int isattention;
        private List<InfoBean> info;

        public int getIsattention() {
            return isattention;
        }

        public List<InfoBean> getInfo() {
            return info;
        }

        /**
         * Same fields as PictureSearchListData.InfoBean but a distinct type, so code written for
         * one list does not accept the other.
         */
        public static class InfoBean implements Serializable {
            private static final long serialVersionUID = -5068921338215760492L;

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
}
