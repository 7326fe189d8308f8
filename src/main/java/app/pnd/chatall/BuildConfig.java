package app.pnd.chatall;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
