package com.meldara.democors;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
