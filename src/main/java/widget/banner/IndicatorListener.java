/*
 * Mirrors the pager's items, selection, scroll offset and scroll state for the banner indicator.
 */
package widget.banner;

import java.util.List;

import indicator.IndicatorItem;

public interface IndicatorListener {

    void onIndicatorDataChanged(List<IndicatorItem> items);

    void onPageSelected(int currentPosition);

    void onPageScrolled(int currentPosition, float offsetPercent, int offsetPixels);

    void onPageScrollStateChanged(int state);

}
