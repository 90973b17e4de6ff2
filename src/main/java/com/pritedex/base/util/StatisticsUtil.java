/*
 * A lazily created single instance that forwards each event id and its attribute map to Umeng's
 * MobclickAgent, dropping events while AppBootstrap.analyticsEnabled is false.
 */
package com.pritedex.base.util;

import android.content.Context;

import com.pritedex.base.AppBootstrap;
import com.umeng.analytics.MobclickAgent;

import java.util.Map;

/**
 * Analytics events; sent to Umeng only while analytics is enabled (AppBootstrap.analyticsEnabled).
 */
public class StatisticsUtil {

    private static StatisticsUtil instance;

    public static StatisticsUtil getInstance() {
        if (instance == null) {
            instance = new StatisticsUtil();
        }
        return instance;
    }

    public void onEvent(Context context, String eventId, Map<String, String> map) {
        if (AppBootstrap.analyticsEnabled) {
            MobclickAgent.onEvent(context, eventId, map);
        }
    }
}
