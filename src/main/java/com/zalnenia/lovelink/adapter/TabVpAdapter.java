/*
 * Serves a list of Fragments to a pager through FragmentStatePagerAdapter, returning the fragment
 * at each position and using the list size as the page count.
 */
package com.zalnenia.lovelink.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class TabVpAdapter extends FragmentStatePagerAdapter {

    List<Fragment> fragments = new ArrayList<>();

    public TabVpAdapter(@NonNull FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        // Replaces the initial empty list with the caller's list itself.
        this.fragments = fragments;
    }

    @Override
    @NonNull
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

}
