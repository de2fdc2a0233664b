/*
 * Click listener that captures an item position at construction and hands it, with the clicked
 * view, to an ItemClickCallback, so one callback can serve many items.
 */
package app.listener;

import android.view.View;

public final class PositionClickListener implements View.OnClickListener {

    public interface ItemClickCallback {

        void onItemClick(final int position,final View view);
    }

    final ItemClickCallback listener;
    final int position;

    public PositionClickListener(ItemClickCallback listener,final int position) {
        this.listener = listener;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // listener must be non-null; the constructor does not check it.
        listener.onItemClick(position, v);
    }
}
