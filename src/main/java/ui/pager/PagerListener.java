package ui.pager;

/**
 * 可以关注Pager开始，结束，和其它状态变化
 */
public interface PagerListener {
    // Pager 开始
    void onPageStart();
    // Pager 结束
    void onPageEnd();
    // Pager 滚动
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);
    // Pager 选中
    void onPageSelected(int position);
    // Pager 滚动状态变化
    void onPageScrollStateChanged(int state);
}
