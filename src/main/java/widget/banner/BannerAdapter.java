/*
 * Base adapter for the banner widget: subclasses report a page count and build a PositionListener
 * per page plus one IndicatorListener, while registered DataSetObservers are notified when
 * notifyDataSetChanged runs.
 */
package widget.banner;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;

public abstract class BannerAdapter {

    /**
     * Kept private behind final methods, so subclasses can't bypass the observer list.
     */
    private final DataSetObservable observable = new DataSetObservable();

    public abstract int getCount();

    public abstract PositionListener createPageView(Context context, int position);

    public abstract IndicatorListener createIndicator(Context context);

    // 每个页面的宽度所占比例，默认是1
    public float getPageWidth(Context context, int position) {
        // A value of 1 makes each page as wide as the banner.
        return 1;
    }

    // 刷新UI
    public final void notifyDataSetChanged() {
        observable.notifyChanged();
    }

    // 监听刷新UI
    public final void registerObserver(DataSetObserver observer) {
        observable.registerObserver(observer);
    }

    // 注销监听UI刷新
    public final void unregisterObserver(DataSetObserver observer) {
        observable.unregisterObserver(observer);
    }
}
