/*
 * Stand-in for the tab adapter of q.rorbin's VerticalTabLayout, which no registry serves. It
 * holds only the members that the app's code calls, under the names it calls them by.
 */
package tab;

import q.rorbin.verticaltablayout.widget.ITabView;

/** Tells a VerticalTabLayout how many tabs it has and what each one says. */
public interface TabAdapter {

    int getCount();

    ITabView.TabTitle getTabTitle(int position);
}
