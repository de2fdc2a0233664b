package cn.lansatec.libproject.compile;

/**
 * An event callback carrying two ints and two strings.
 */
public interface ResultCallback {
    public abstract void onEvent(int param1Int1, int param1Int2, String param1String1, String param1String2);
}
