/*
 * Renders each HomeCouponItemBean as a coupon_item_layout row: the value, a minimum-spend line,
 * the name, and an action label chosen from the coupon's state.
 */
package com.zalnenia.lovelink.adapter.home;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zalnenia.lovelink.R;
import com.zalnenia.lovelink.bean.home.HomeCouponItemBean;
import com.zalnenia.lovelink.databinding.CouponItemLayoutBinding;

import java.util.List;

public class HomeCouponAdapter extends BaseQuickAdapter<HomeCouponItemBean, BaseViewHolder> {
    public HomeCouponAdapter(Context context, @Nullable List<HomeCouponItemBean> p) {
        super(R.layout.coupon_item_layout, p);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder h, HomeCouponItemBean p) {
        CouponItemLayoutBinding bind = DataBindingUtil.bind(h.findView(R.id.ll_content));

        // Concatenating with an empty string turns the value into its string form before it is set
        // as text.
        bind.tvMoney.setText(""+p.getCouponValue());
        bind.tvFullReducation.setText("单笔满"+p.getMinAmount()+"使用");
        bind.tvCouponName.setText(""+p.getCouponName());

        // The order of checks decides the label: sold out comes first ("all claimed"), then
        // expired, then used, then "use now" if the member already holds one, and otherwise "claim
        // now". For example, 100 received out of a limit of 100 shows the sold-out text even if
        // the coupon has also expired.
        if(p.getReceivedNum()>=p.getTotalLimitNum()){
            bind.tvNowGet.setText("已领完");
        }else if( p.isTimeout()){
            bind.tvNowGet.setText("已过期");
        }else if( p.isIsuse()){
            bind.tvNowGet.setText("已使用");
        }else if( p.getMemberReceivedNum()>0){
            bind.tvNowGet.setText("立即使用");
        }else if( p.getMemberReceivedNum()<=0){
            bind.tvNowGet.setText("立即领取");
        }



    }
}
