/*
 * Holds a list of collected items, each an id with its image URLs and a tags string. Items compare
 * and hash by id alone, so contains, remove or set membership treat two entries with the same id
 * as one, whatever their images or tags.
 */
package com.ellano.wallpaperfemale.nohttpbean;

import java.io.Serializable;
import java.util.List;

public class CollectData implements Serializable{
    private static final long serialVersionUID = 3984414111217350353L;

    /**
     * Null until setCollectList is called; getCollectList returns this same reference.
     */
    List<CollectItem> collectList;

    public List<CollectItem> getCollectList() {
        return collectList;
    }

    public void setCollectList(List<CollectItem> collectList) {
        this.collectList = collectList;
    }

    public static class CollectItem implements Serializable {

        private static final long serialVersionUID = -8314991116858697648L;
        String id;
        List<String> imageUrls;
        String tags;

        /**
         * Stores the given list reference as is, so later changes to the caller's list show up in
         * the item.
         */
        public CollectItem(String id, List<String> imageUrls, String tags) {
            this.id = id;
            this.imageUrls = imageUrls;
            this.tags = tags;
        }

        public String getId() {
            return id;
        }

        public List<String> getImageUrls() {
            return imageUrls;
        }

        public String getTags() {
            return tags;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj != null && obj instanceof CollectItem) {
                CollectItem item = (CollectItem) obj;
                // Only ids are compared; e.g. ("5", [a], "x") and ("5", [b], "y") are equal.
                if (getId().equals(item.getId())) {
                    return true;
                }
            }
            return false;
        }

        @Override
        public int hashCode() {
            // Only the id, as in equals, so equal items share a hash code.
            return id != null ? id.hashCode() : 0;
        }
    }
}
