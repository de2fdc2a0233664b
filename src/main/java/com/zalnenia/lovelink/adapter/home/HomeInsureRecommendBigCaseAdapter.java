/*
 * Draws a row of case tabs from HomeIRCaseItemBean entries. The title of the item at selectedIndex
 * gets color_E6342B, and every other title gets color_999999.
 */
package com.zalnenia.lovelink.adapter.home;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zalnenia.lovelink.R;
import com.zalnenia.lovelink.bean.home.HomeIRCaseItemBean;
import com.zalnenia.lovelink.databinding.HomeRfBigTabItemLayoutBinding;

import java.util.List;

/**
 * 案件
 */
public class HomeInsureRecommendBigCaseAdapter extends BaseQuickAdapter<HomeIRCaseItemBean, BaseViewHolder> {

    /**
     * Only stores the index; rows change colour when they are next bound, so the caller has to
     * trigger a rebind, for example with notifyDataSetChanged.
     */
    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public HomeInsureRecommendBigCaseAdapter(Context context, @Nullable List<HomeIRCaseItemBean> p) {
        super(R.layout.home_rf_big_tab_item_layout, p);
    }

    /**
     * Starts at 0, so the first item is highlighted until another index is set.
     */
    private int selectedIndex;

    @Override
    protected void convert(@NonNull BaseViewHolder h, HomeIRCaseItemBean p) {
        HomeRfBigTabItemLayoutBinding bind = DataBindingUtil.bind(h.findView(R.id.ll_container));
        bind.tvTitle.setText(p.getCaseName()+"");
        // The row's index comes from looking the item up in the adapter's data, not from the
        // holder; with selectedIndex 2, only the third entry matches.
        if (getItemPosition(p) == selectedIndex) {
            bind.tvTitle.setTextColor(getContext().getResources().getColor(R.color.color_E6342B));
        } else {
            bind.tvTitle.setTextColor(getContext().getResources().getColor(R.color.color_999999));
        }

    }


}
