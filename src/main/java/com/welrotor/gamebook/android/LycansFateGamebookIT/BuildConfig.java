package com.welrotor.gamebook.android.LycansFateGamebookit;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
    public final static boolean DEBUG = false;
}
