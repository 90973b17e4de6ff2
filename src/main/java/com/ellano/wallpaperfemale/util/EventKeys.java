/*
 * Holds statistics strings for StatisticsUtil.onEvent. In the search-before fragment, searchEvent
 * is the event id and the search text values are map keys; each group of text values sits with its
 * event.
 */
package com.ellano.wallpaperfemale.util;

public class EventKeys {

    public static String homeEvent = "home_event";
    public static String bannerClickText = "轮播图点击";
    public static String tagClickText = "标签点击";
    public static String recommendClickText = "推荐点击";
    public static String rankClickText = "排行点击";
    public static String followClickText = "关注点击";

    public static String searchClickText = "搜索点击";

    /**
     * Used as the event id for history, hot tag and clear-history taps, which are told apart by
     * their map keys.
     */
    public static String searchEvent = "search_event";
    public static String inputSearchText = "输入搜索";
    public static String hotTagSearchText = "热门标签搜索";
    public static String historySearchText = "历史搜索";
    public static String clearHistoryText = "清除历史";

    public static String likeEvent = "like_event";
    /**
     * Same text as tagClickText, but listed under likeEvent.
     */
    public static String tagClickLabel = "标签点击";
    public static String addFollowClickText = "加关注点击";
    public static String cancelFollowClickText = "取消关注点击";

    public static String meEvent = "me_event";
    public static String myFavoriteClickText = "我的收藏点击";
    public static String downloadManageClickText = "下载管理点击";
    public static String myFollowClickText = "我的关注点击";
    public static String clearCacheClickText = "清除缓存点击";
    public static String aboutUsClickText = "关于我们点击";

    public static String aboutUsEvent = "about_us_event";
    public static String checkUpdateText = "检测更新";
}
