package com.ellano.wallpaperfemale;

/**
 * Shared message texts, and the tag chip backgrounds and text colours that tags cycle through.
 */
public class AppMessages {
    public static final String DEFAULT_ERROR_MSG = "网络请求失败，请稍后再试";
    public static final String DEFAULT_ERROR = "登录失败，请稍后再试";
    public static final String DATA_ERROR = "数据异常，请稍后再试";

    /**
     * Pairs index by index with tagTextColors, so keep both arrays the same length and order.
     */
    public static final int[] tagBackgrounds = {R.drawable.tag_bg1, R.drawable.tag_bg2, R.drawable.tag_bg3};
    public static final int[] tagTextColors = {R.color.tag_text1, R.color.tag_text2, R.color.tag_text3};
}
