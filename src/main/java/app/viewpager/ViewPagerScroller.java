/*
 * When constructed, swaps a ViewPager's private mScroller field for a new MScroller and exposes
 * that scroller.
 */
package app.viewpager;

import androidx.viewpager.widget.ViewPager;

import com.luck.picture.lib.widget.MScroller;

import java.lang.reflect.Field;

/**
 * Replaces the ViewPager's internal scroller with an MScroller via reflection.
 */
public class ViewPagerScroller {

    MScroller scroller;

    ViewPager viewPager;

    public ViewPagerScroller(ViewPager viewPager) {
        this.viewPager = viewPager;
        initScroller();
    }

    private void initScroller() {
        scroller = new MScroller(viewPager.getContext());
        try {
            // If the field is missing or cannot be set, the exception is printed and the pager
            // keeps its own scroller, while getScroller returns an MScroller that the pager never
            // uses.
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            field.set(viewPager, scroller);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public MScroller getScroller() {
        return scroller;
    }
}
