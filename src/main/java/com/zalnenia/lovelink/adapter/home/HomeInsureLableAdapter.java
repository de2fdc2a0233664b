/*
 * Shows each String as a label by writing it into tvLabel of the data binding attached to the
 * row's rl_content view.
 */
package com.zalnenia.lovelink.adapter.home;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zalnenia.lovelink.R;
import com.zalnenia.lovelink.databinding.HomeInsureLableItemLayoutBinding;

public class HomeInsureLableAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    @Override
    protected void convert(@NonNull BaseViewHolder h, String item) {
        HomeInsureLableItemLayoutBinding bind = DataBindingUtil.bind(h.findView(R.id.rl_content));
        bind.tvLabel.setText(item);

    }

    /**
     * Protected, so only subclasses or code in this package can create it; it hands layout id 0
     * and no data list to BaseQuickAdapter.
     */
    protected HomeInsureLableAdapter() {
        super(0, null);
    }
}
