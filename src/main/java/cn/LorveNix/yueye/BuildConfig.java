package cn.LorveNix.yueye;

public final class BuildConfig {
    public static final boolean DEBUG = false;
}
