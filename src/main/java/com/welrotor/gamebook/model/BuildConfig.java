package com.welrotor.gamebook.model;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
