/*
 * Shows the home insurance recommendation layout and binds its view for data binding, without
 * loading any data.
 */
package com.zalnenia.lovelink.fragment;

import androidx.databinding.DataBindingUtil;

import com.zalnenia.lovelink.R;
import com.zalnenia.lovelink.databinding.FragmentHomeInsureRecommendLayoutBinding;

public class HomeInsureRecommendFragment extends BaseEloveFragment {


    @Override
    protected void loadData() {

    }

    @Override
    protected void initViews() {
        // The base class has already inflated contentView, so bind attaches the layout's binding
        // to it; the binding is held only in this local variable.
        FragmentHomeInsureRecommendLayoutBinding binding = DataBindingUtil.bind(contentView);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_insure_recommend_layout;
    }
}
