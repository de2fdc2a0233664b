/*
 * Fills each home_insure_recommend_item_layout row from a HomeIRListItemBean: the icon through
 * ImageLoaderImpl, the name, the price text, the remark, and a row of tag labels built from the
 * item's comma-separated tag string. Tag views are inflated from home_insure_lable_item_layout on
 * every bind. The tag container is hidden when the item has no tags.
 */
package com.zalnenia.lovelink.adapter.home;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zalnenia.lovelink.R;
import com.zalnenia.lovelink.bean.home.HomeIRListItemBean;
import com.zalnenia.lovelink.databinding.HomeInsureLableItemLayoutBinding;
import com.zalnenia.lovelink.databinding.HomeInsureRecommendItemLayoutBinding;

import java.util.Arrays;
import java.util.List;

import app.common.util.DensityUtils;
import app.common.util.ImageLoaderImpl;

public class HomeInsureRecommendAdapter extends BaseQuickAdapter<HomeIRListItemBean, BaseViewHolder> {
    public HomeInsureRecommendAdapter(Context context, @Nullable List<HomeIRListItemBean> p) {
        super(R.layout.home_insure_recommend_item_layout, p);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder h, HomeIRListItemBean item) {
        HomeInsureRecommendItemLayoutBinding bind = DataBindingUtil.bind(h.findView(R.id.ll_content));
        ImageLoaderImpl.getInstance().loadImage(getContext(), item.getUrl(), bind.ivIcon);
        bind.tvName.setText(item.getName());

        String tag = item.getTag();
        if (!TextUtils.isEmpty(tag)) {
            // Splits on commas, so "A,B" gives two labels; String.split drops trailing empty
            // pieces, so "A,B," also gives two.
            List<String> split = Arrays.asList(tag.split(","));
            LayoutInflater from = LayoutInflater.from(getContext());
            // Clears any labels left from an earlier item when this row view is rebound; without
            // it, tags would pile up on recycled rows.
            bind.tagLayout.removeAllViews();
            for (int i = 0; i < split.size(); i++) {
                HomeInsureLableItemLayoutBinding inflate = DataBindingUtil.inflate(from, R.layout.home_insure_lable_item_layout, null, false);
                inflate.tvLabel.setText(split.get(i));
                View root = inflate.getRoot();
                bind.tagLayout.addView(root);
            }
            bind.tagLayout.setVisibility(View.VISIBLE);
            // Width is match-parent and height is wrap-content, with the top margin taken from
            // DensityUtils.toPixels(3.0F); these params are set again on every bind that has tags.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
            layoutParams.topMargin = DensityUtils.toPixels(3.0F);
            bind.tagLayout.setLayoutParams(layoutParams);
        } else {
            // GONE so a row without tags leaves no gap.
            bind.tagLayout.setVisibility(View.GONE);
        }

        bind.tvPrice.setText(item.getPriceDesc());
        bind.tvRemark.setText(item.getRemark());

    }
}
