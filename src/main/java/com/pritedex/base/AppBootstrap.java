/*
 * Keeps app-wide startup settings in static fields and, depending on two flags, starts
 * MobclickAgent analytics and calls the ad initializer when init runs. Other code reads these
 * fields and getAppContext, which returns null until init has been called.
 */
package com.pritedex.base;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

/**
 * App启动器，初始化App基础模块
 *
 */

public class AppBootstrap {
	private static Context appContext;
	
	public static boolean debugMode;
	
	public static boolean serviceEnabled; // 是否开启Service
	
	public static boolean analyticsEnabled; // 是否开启统计模块
	
	public static String channel;
	
	/**
	 * 初始化基础信息
	 * @param context 上下文
	 * @param analytics 是否开启统计模块
	 * @param service 是否开启Service
	 * @param channel 渠道编号
	 * @param debug debug模式
	 */
	public static void init(Context context, boolean analytics , boolean service, String channel, boolean debug) {
		// All fields are assigned before either branch because initAnalytics reads debugMode from
		// the field instead of taking it as a parameter.
		appContext = context;
		analyticsEnabled = analytics;
		serviceEnabled = service;
		debugMode = debug;
		AppBootstrap.channel = channel;
		
		if (analyticsEnabled) {
			initAnalytics();
		}

		if (serviceEnabled) {
			EMAdInitializer.getInstance().init(context.getApplicationContext());
		}
	}
	
	/**
	 * 初始化友盟统计
	 */
	private static void initAnalytics() {
		MobclickAgent.setDebugMode(debugMode);// 在友盟开发者平台即后台可以打开算过的log统计，方便应用开发的调试,false为关闭
		// 1000 * 30 gives 30000 ms, which is a 30-second session interval.
		MobclickAgent.setSessionContinueMillis(1000 * 30);// 设置session间隔
		MobclickAgent.openActivityDurationTrack(true); 	//对Activity页面统计时长进行统计
	}
	
	
	public static Context getAppContext() {
		return appContext;
	}
}
