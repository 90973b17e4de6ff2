package com.ellano.wallpaperfemale;

/**
 * Written by hand: the build has no Android Gradle plugin to generate it.
 */
public final class BuildConfig {
    public static final boolean DEBUG = true;
}
