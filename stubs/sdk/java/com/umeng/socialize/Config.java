// Stand-in for the Umeng share SDK's settings (com.umeng.socialize.Config).
package com.umeng.socialize;

public class Config {
    /** When true the stand-in logs each sign-in and share it answers. */
    public static boolean DEBUG = false;
}
