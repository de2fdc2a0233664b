/*
 * Draws a row of sub-case tabs from HomeIRSCaseItemBean entries. The item at selectedIndex gets a
 * color_333333 title and a visible underline image; the rest get a color_999999 title and a hidden
 * line.
 */
package com.zalnenia.lovelink.adapter.home;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zalnenia.lovelink.R;
import com.zalnenia.lovelink.bean.home.HomeIRSCaseItemBean;
import com.zalnenia.lovelink.databinding.HomeRfTabItemLayoutBinding;

import java.util.List;

public class HomeInsureRecommendSmallCaseAdapter extends BaseQuickAdapter<HomeIRSCaseItemBean, BaseViewHolder> {

    /**
     * Stores the index only; tabs on screen keep their old look until they are rebound, for
     * example after notifyDataSetChanged.
     */
    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public HomeInsureRecommendSmallCaseAdapter(Context context, @Nullable List<HomeIRSCaseItemBean> p) {
        super(R.layout.home_rf_tab_item_layout, p);
    }

    /**
     * Defaults to 0, which selects the first tab until it is changed.
     */
    private int selectedIndex;

    @Override
    protected void convert(@NonNull BaseViewHolder h, HomeIRSCaseItemBean p) {
        HomeRfTabItemLayoutBinding bind = DataBindingUtil.bind(h.findView(R.id.ll_container));
        bind.tvTitle.setText(p.getCaseItemName() + "");
        if (getItemPosition(p) == selectedIndex) {
            bind.tvTitle.setTextColor(getContext().getResources().getColor(R.color.color_333333));
            bind.ivTabLine.setVisibility(View.VISIBLE);
        } else {
            bind.tvTitle.setTextColor(getContext().getResources().getColor(R.color.color_999999));
            // INVISIBLE rather than GONE keeps the line's space, so a tab keeps its height when
            // the selection moves.
            bind.ivTabLine.setVisibility(View.INVISIBLE);
        }

    }


}
