/*
 * Per-page callbacks, each passing the page's own position along with the pager's current item.
 */
package widget.banner;

public interface PositionListener {


    void onItemAttached(int position, int currentItem);

    void onItemDetached(int position, int currentItem);


    void onItemSettled(int position, int currentItem, float offset, boolean offsetZero);


    void onItemScrolled(int position, int currentItem, float offset, boolean offsetZero);
}
