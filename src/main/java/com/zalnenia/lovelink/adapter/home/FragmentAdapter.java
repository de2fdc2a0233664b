/*
 * Feeds a list of BaseEloveFragment pages to a pager, mapping each position straight to the list
 * index and taking the count from the list size.
 */
package com.zalnenia.lovelink.adapter.home;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.zalnenia.lovelink.fragment.BaseEloveFragment;

import java.util.List;

/**
 * Pager over the BaseEloveFragment pages it is given.
 */
public class FragmentAdapter extends FragmentPagerAdapter {
    private List<BaseEloveFragment> fragments;

    protected FragmentAdapter(FragmentManager fm, List<BaseEloveFragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    /**
     * Returning POSITION_NONE makes the pager treat every existing page as gone on
     * notifyDataSetChanged, so pages are rebuilt from the current list.
     */
    @Override
    public int getItemPosition(Object object) {
        //-2
        return POSITION_NONE;
    }

}
