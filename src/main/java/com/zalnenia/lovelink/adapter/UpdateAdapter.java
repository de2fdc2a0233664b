/*
 * Shows each String in its list as one row of update_item_layout; BaseQuickAdapter creates the
 * holders and calls convert for each item.
 */
package com.zalnenia.lovelink.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zalnenia.lovelink.R;

import java.util.List;

public class UpdateAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public UpdateAdapter(@Nullable List<String> data) {
        super(R.layout.update_item_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, String s) {
        baseViewHolder.setText(R.id.tv_descriable,s);

    }
}
