package com.tellavia.presspup;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
