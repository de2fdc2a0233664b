/*
 * Dispatcher that discards registered callbacks and returns null from dispatch for every input.
 */
package cn.lansatec.libproject.compile;

public class NoOpWorker implements Dispatcher {
    @Override
    public void register(Action callback) {
    }

    @Override
    public Object dispatch(long hanlde, CardFrame frame, int workType) {
        return null;
    }
}
