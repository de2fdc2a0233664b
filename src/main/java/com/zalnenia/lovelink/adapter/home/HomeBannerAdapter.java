/*
 * Supplies the pages of the main banner carousel from BannerInfo entries. Each page is inflated
 * from home_banner_item_layout through data binding and held in an ImageHolder. onBindView gets
 * that binding back from the holder's view, and Glide loads the entry's image into ivIcon.
 */
package com.zalnenia.lovelink.adapter.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.bumptech.glide.Glide;
import com.zalnenia.lovelink.R;
import com.zalnenia.lovelink.bean.BannerInfo;
import com.zalnenia.lovelink.databinding.HomeBannerItemLayoutBinding;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

/**
 * 轮播图
 */
public class HomeBannerAdapter extends BannerAdapter<BannerInfo, ImageHolder> {

    private Context mContext;

    public HomeBannerAdapter(Context context, List<BannerInfo> mDatas) {
        //设置数据
        super(mDatas);
        this.mContext = context;
    }

    //创建ViewHolder，可以用viewType这个字段来区分不同的ViewHolder
    @Override
    public ImageHolder onCreateHolder(ViewGroup parent, int viewType) {
        HomeBannerItemLayoutBinding binding = DataBindingUtil.inflate(LayoutInflater.from(mContext), R.layout.home_banner_item_layout, parent, false);
        View view =  binding.getRoot();
        // MATCH_PARENT on both axes makes each page fill the banner, whatever size the layout root
        // declares.
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        ImageHolder imageHolder = new ImageHolder(view);


        return imageHolder;
    }

    @Override
    public void onBindView(ImageHolder holder, BannerInfo data, int position, int size) {
        // Gets back the binding attached by DataBindingUtil.inflate, so the holder needs no view
        // fields of its own.
        HomeBannerItemLayoutBinding binding = DataBindingUtil.getBinding(holder.itemView);
        Glide.with(mContext)
                .load(data.getImage()).into(binding.ivIcon);

    }
}
