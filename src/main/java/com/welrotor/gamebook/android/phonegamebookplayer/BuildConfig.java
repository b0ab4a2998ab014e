package com.welrotor.gamebook.android.phonegamebookplayer;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
