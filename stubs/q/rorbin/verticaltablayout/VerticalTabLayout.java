/*
 * Stand-in for q.rorbin's VerticalTabLayout library, which no registry serves. It holds only the
 * members that the app's code calls.
 */
package q.rorbin.verticaltablayout;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import q.rorbin.verticaltablayout.widget.ITabView;
import tab.TabAdapter;

/**
 * A vertical column of tabs in a scroll view. The tabs come from a TabAdapter; tapping one selects
 * it, and the selected tab shows its selected colour on a white background.
 */
public class VerticalTabLayout extends ScrollView {

    private final LinearLayout tabStrip;
    private TabAdapter tabAdapter;

    public VerticalTabLayout(Context context) {
        this(context, null);
    }

    public VerticalTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerticalTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setFillViewport(true);
        tabStrip = new LinearLayout(context);
        tabStrip.setOrientation(LinearLayout.VERTICAL);
        addView(tabStrip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** Replaces all tabs with the adapter's and selects the first. */
    public void setTabAdapter(TabAdapter adapter) {
        tabAdapter = adapter;
        tabStrip.removeAllViews();
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48,
                getResources().getDisplayMetrics());
        for (int i = 0; i < adapter.getCount(); i++) {
            ITabView.TabTitle title = adapter.getTabTitle(i);
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setText(title.getContent());
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, title.getTextSize());
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setTabSelected(position);
                }
            });
            tabStrip.addView(tab, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));
        }
        if (adapter.getCount() > 0) {
            setTabSelected(0);
        }
    }

    private void setTabSelected(int position) {
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            ITabView.TabTitle title = tabAdapter.getTabTitle(i);
            TextView tab = (TextView) tabStrip.getChildAt(i);
            boolean selected = i == position;
            tab.setTextColor(selected ? title.getColorSelected() : title.getColorNormal());
            tab.setBackgroundColor(selected ? Color.WHITE : Color.TRANSPARENT);
        }
    }
}
