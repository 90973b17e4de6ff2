/*
 * Binds BaseData's item type to InfoBean, giving an info list of collected sets. Each set is an id
 * and a thumb string, and since only getters exist, items cannot be changed from outside.
 */
package com.ellano.wallpaperfemale.bean;

import java.io.Serializable;

/**
 * Page of the user's collected picture sets.
 */
public class CollectPicListData extends BaseData<CollectPicListData.InfoBean> {
    private static final long serialVersionUID = 1259873340862187714L;

    public static class InfoBean implements Serializable {
        private static final long serialVersionUID = -4872109952364150683L;

        private String id;
        private String thumb;

        public String getId() {
            return id;
        }

        public String getThumb() {
            return thumb;
        }
    }
}
