package cn.lansatec.libproject.compile;

/**
 * A no-argument unit of work, as passed to Dispatcher.register.
 */
public interface Action {
    void run();
}
