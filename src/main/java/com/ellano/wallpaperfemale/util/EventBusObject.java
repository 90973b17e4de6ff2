/*
 * Event types posted on EventBus. Subscribers match by class, so each nested class is one event
 * kind, and some carry login info or a tab value. HistoryChanged is posted by
 * UserCache.saveHistory and handled by FragmentPictureSearchBefore.onHistoryChange, which reloads
 * the history list.
 */
package com.ellano.wallpaperfemale.util;

import com.ellano.wallpaperfemale.bean.LoginData;

public class EventBusObject extends com.pritedex.base.util.EventBusObject {

    public static class LoginSuccess {

        private final LoginData.InfoBean loginInfo;

        public LoginSuccess(LoginData.InfoBean loginInfo) {
            this.loginInfo = loginInfo;
        }

        public LoginData.InfoBean getLoginInfo() {
            return loginInfo;
        }
    }

    public static class MainTab {
        int tab;

        public MainTab(int tab) {
            this.tab = tab;
        }

        public int getTab() {
            return tab;
        }
    }

    public static class CacheCleared {
    }

    /**
     * 历史数据发生变化
     */
    public static class HistoryChanged {
    }

    public static class ListRefresh {
    }

    public static class UserInfoUpdate {
        private final LoginData.InfoBean loginInfo;

        public UserInfoUpdate(LoginData.InfoBean loginInfo) {
            this.loginInfo = loginInfo;
        }

        public LoginData.InfoBean getLoginInfo() {
            return loginInfo;
        }
    }

    public static class HomeRefresh {
    }

    public static class ThemeChanged {

    }
}
