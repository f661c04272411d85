package com.cydaren.reactapp;

/**
 * The build's constants, which MainApplication.getBuildConfigValue reads by reflection. The build is
 * the debug one when its JVM is started with -Ddebug=true.
 */
public final class BuildConfig {
    public static final boolean DEBUG = Boolean.getBoolean("debug");
}
