package cn.lansatec.libproject.compile;

/**
 * Actions are registered first, then a frame is dispatched with a long and an int argument.
 */
public interface Dispatcher {
    void register(Action action);

    Object dispatch(long param1Long, CardFrame param1CardFrame, int param1Int);
}
