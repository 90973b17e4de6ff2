/*
 * Binds BaseData to InfoBean, a serializable item of plain fields. Each field has a getter and
 * setter that do no checks, so values pass through unchanged.
 */
package com.ellano.wallpaperfemale.bean;

import java.io.Serializable;

public class PictureListData extends BaseData<PictureListData.InfoBean> {
    private static final long serialVersionUID = -7265246582153816048L;

    public static class InfoBean implements Serializable {
        private static final long serialVersionUID = 8195585251483767082L;
        /**
         * picsnum is a String while count is an int; they are set separately and nothing keeps
         * them in step.
         */
        private String picsnum;
        private String name;
        private String imageurl;
        private String inputtime;
        /**
         * The underscore in picture_id carries into getPicture_id and setPicture_id, so renaming
         * the field changes the accessor names.
         */
        private String picture_id;
        /**
         * Defaults to 0 when never set.
         */
        private int count;


        public String getPicsnum() {
            return picsnum;
        }

        public void setPicsnum(String picsnum) {
            this.picsnum = picsnum;
        }

        public String getPicture_id() {
            return picture_id;
        }

        public void setPicture_id(String picture_id) {
            this.picture_id = picture_id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getImageurl() {
            return imageurl;
        }

        public void setImageurl(String imageurl) {
            this.imageurl = imageurl;
        }

        public String getInputtime() {
            return inputtime;
        }

        public void setInputtime(String inputtime) {
            this.inputtime = inputtime;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }
    }

}
