/*
 * Shows the fragment_ergo layout with no views, data or listeners of its own.
 */
package com.zalnenia.lovelink.fragment;

import com.zalnenia.lovelink.R;

public class ErgoFragment extends BaseEloveFragment {


    @Override
    protected void loadData() {


    }

    @Override
    protected void initViews() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_ergo;
    }
}
