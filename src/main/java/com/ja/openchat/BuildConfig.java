package com.ja.openchat;

/** The settings that the code reads; runs and tests point them at this machine. */
public final class BuildConfig {
    public static final boolean DEBUG = true;
    public static final String APPLICATION_ID = "com.ja.openchat";
    public static final String[] ServerHosts = {"127.0.0.1"};
}
