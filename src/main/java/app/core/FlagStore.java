package app.core;

public class FlagStore {
    public static boolean flag = false;

    public static boolean setFlag(boolean newFlag) {
        flag = newFlag;
        return newFlag;
    }
}
