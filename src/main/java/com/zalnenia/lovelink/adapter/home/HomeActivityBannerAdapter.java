/*
 * Supplies the pages of a banner carousel from HomeLayoutItemBean entries, each page showing the
 * entry's image. onCreateHolder inflates home_activity_banner_item_layout through data binding and
 * wraps its root in an ImageHolder. onBindView later gets that binding back from the holder's view
 * and loads the image with Glide.
 */
package com.zalnenia.lovelink.adapter.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.bumptech.glide.Glide;
import com.zalnenia.lovelink.R;
import com.zalnenia.lovelink.bean.home.HomeLayoutItemBean;
import com.zalnenia.lovelink.databinding.HomeActivityBannerItemLayoutBinding;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

/**
 * 活动
 */
public class HomeActivityBannerAdapter extends BannerAdapter<HomeLayoutItemBean, ImageHolder> {

    private Context mContext;

    public HomeActivityBannerAdapter(Context context, List<HomeLayoutItemBean> mDatas) {
        //设置数据
        super(mDatas);
        this.mContext = context;
    }

    //创建ViewHolder，可以用viewType这个字段来区分不同的ViewHolder
    @Override
    public ImageHolder onCreateHolder(ViewGroup parent, int viewType) {
        HomeActivityBannerItemLayoutBinding binding = DataBindingUtil.inflate(LayoutInflater.from(mContext), R.layout.home_activity_banner_item_layout, parent, false);
        View view =  binding.getRoot();
        // The page view is forced to fill the banner in both directions, whatever size the
        // layout's own root declares.
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        ImageHolder imageHolder = new ImageHolder(view);
        return imageHolder;

    }

    @Override
    public void onBindView(ImageHolder holder, HomeLayoutItemBean data, int position, int size) {
        // getBinding finds the binding because onCreateHolder made the view with
        // DataBindingUtil.inflate; for a view made another way it would return null.
        HomeActivityBannerItemLayoutBinding binding = DataBindingUtil.getBinding(holder.itemView);
                Glide.with(mContext)
                .load(data.getImage()).into(binding.icon);

    }
}
