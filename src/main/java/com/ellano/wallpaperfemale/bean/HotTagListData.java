/*
 * Binds BaseData's item type to InfoBean, whose single tag string is all that a hot tag item
 * carries. There is no setter, so items cannot be changed once built.
 */
package com.ellano.wallpaperfemale.bean;

import java.io.Serializable;

/**
 * Hot search tags.
 */
public class HotTagListData extends BaseData<HotTagListData.InfoBean> {
    private static final long serialVersionUID = -6411508731296017725L;

    public static class InfoBean implements Serializable {
        private static final long serialVersionUID = 2185390466751603948L;

        private String tag;

        public String getTag() {
            return tag;
        }
    }
}
