package app.core;

/** Whether the hijack check is switched off. */
public class ConfigHolder {
    public volatile boolean disabled;

    public static class InstanceHolder {
        public static final ConfigHolder instance = new ConfigHolder();
    }
}
