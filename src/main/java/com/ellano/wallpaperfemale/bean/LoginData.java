/*
 * Binds BaseData's item type to InfoBean, one user record of string and int fields. sex and age
 * are raw ints with no range check here, and phone is the only field with a setter, so it can be
 * changed on a cached copy.
 */
package com.ellano.wallpaperfemale.bean;

import java.io.Serializable;

/**
 * Login and profile reply; each InfoBean is one user and is also kept in UserCache.
 */
public class LoginData extends BaseData<LoginData.InfoBean> {
    private static final long serialVersionUID = 6802462170125946601L;

    public static class InfoBean implements Serializable {
        private static final long serialVersionUID = -1722894387130953712L;

        private String userid;
        private String nickname;
        private String headimgurl;
        private int sex;
        private int age;
        private String phone;

        public String getUserid() {
            return userid;
        }

        public String getNickname() {
            return nickname;
        }

        public String getHeadimgurl() {
            return headimgurl;
        }

        public int getSex() {
            return sex;
        }

        public int getAge() {
            return age;
        }

        public String getPhone() {
            return phone;
        }

        /**
         * Only this object changes; nothing here sends the new phone anywhere.
         */
        public void setPhone(String phone) {
            this.phone = phone;
        }
    }
}
