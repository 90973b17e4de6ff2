/*
 * Models a reply in two levels: the outer ret and msg, then a nested DataBean whose code, msg and
 * typed info list carry the payload. Subclasses fix T, and callers reach the items through
 * getData().getInfo().
 */
package com.ellano.wallpaperfemale.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Common reply envelope: {"ret":200,"msg":"","data":{"code":0,"msg":"…","info":[…]}}; each
 * subclass names the item type of info.
 */
public class BaseData<T> implements Serializable {
    private static final long serialVersionUID = 2510471376437209318L;

    private int ret;
    private String msg;
    private DataBean<T> data;

    public int getRet() {
        return ret;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean<T> getData() {
        return data;
    }

    /**
     * Static and generic over its own T, so it needs no outer instance and serializes along with
     * the envelope. getInfo() hands out the stored list itself, not a copy.
     */
    public static class DataBean<T> implements Serializable {
        private static final long serialVersionUID = -3359870497391735467L;

        private int code;
        private String msg;
        private List<T> info;

        public int getCode() {
            return code;
        }

        public String getMsg() {
            return msg;
        }

        public List<T> getInfo() {
            return info;
        }
    }
}
