package com.zalnenia.lovelink.adapter;

/**
 * Row click of the home page's BaseQuickAdapter lists: BRVAH's own item click listener,
 * onItemClick(adapter, view, position), under the app's name.
 */
public interface OnItemClickListener extends com.chad.library.adapter.base.listener.OnItemClickListener {
}
