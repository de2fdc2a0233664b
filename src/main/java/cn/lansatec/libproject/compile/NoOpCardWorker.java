/*
 * Dispatcher whose register ignores the callback and whose dispatch always returns null.
 */
package cn.lansatec.libproject.compile;

public class NoOpCardWorker implements Dispatcher {
    @Override
    public void register(Action callback) {
    }

    @Override
    public Object dispatch(long hanlde, CardFrame frame, int workType) {
        return null;
    }
}
