/*
 * Badge view attached to a TabView. G returns the existing TabBadgeView child of a tab, or creates
 * one and adds it at full size, then stores the tab in F. D moves the badge between N and that
 * tab.
 */
package q.rorbin.verticaltablayout.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import q.rorbin.badgeview.QBadgeView;

/**
 * TabLayout小图标控件
 */

 public class TabBadgeView extends QBadgeView {

    /**
     * Private, so instances come only from G.
     */
    private TabBadgeView(Context context) {
        super(context);
    }

    public static TabBadgeView G(TabView tabView) {
        TabBadgeView badgeView = null;
        // Reuses the first badge child, so repeated calls don't stack badges on one tab.
        for (int i = 0;i < tabView.getChildCount();i++){
            View childView = tabView.getChildAt(i);
            if(childView!=null&&childView instanceof TabBadgeView){
                badgeView = (TabBadgeView) childView;
                break;
            }
        }
        if (badgeView == null) {
            badgeView = new TabBadgeView(tabView.getContext());
            tabView.addView(badgeView,new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        }
        badgeView.F = tabView;
        return badgeView;
    }

     @Override
     protected void D(boolean inTop) {
         // A view may have only one parent, so it is detached before being added elsewhere;
         // addView would otherwise throw IllegalStateException.
         if(getParent()!=null){
             ((ViewGroup)getParent()).removeView(this);
         }
         if(inTop){
             N.addView(this,new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
         }else{
             // Only a TabView in F gets the badge added back directly; any other F is passed to o.
             if (F instanceof TabView){
                 ((TabView)F).addView(this,new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
             }else{
                 o(F);
             }
         }
     }
}
