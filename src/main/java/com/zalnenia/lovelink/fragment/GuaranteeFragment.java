/*
 * Builds the guarantee page from a LayoutTypeInfo passed in the arguments under "data", where each
 * child's layout type picks one section to fill. Type 12 fetches abilities and makes the
 * relative_xj block open an entry's URL. Type 13 fetches abilities into a four-column grid, type
 * 14 shows three fixed cards in a list, and other types are skipped. initViews, which the base
 * class runs first, finds the containers. loadData caches the context that the network callbacks
 * and click handlers later use to start WebActivity.
 */
package com.zalnenia.lovelink.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalnenia.lovelink.R;
import com.zalnenia.lovelink.activity.WebActivity;
import com.zalnenia.lovelink.adapter.BaozhangreAdapter;
import com.zalnenia.lovelink.adapter.SerGgAdapter;
import com.zalnenia.lovelink.bean.BaozhangInfo;
import com.zalnenia.lovelink.bean.BtInfo;
import com.zalnenia.lovelink.bean.LayoutTypeInfo;
import com.zalnenia.lovelink.net.http.LzyResponse;

import app.http.model.HttpResult;

import java.util.ArrayList;
import java.util.List;

import app.api.ApiProvider;
import app.api.LoginApi;

import app.net.callback.BtInfoListCallback;

public class GuaranteeFragment extends BaseEloveFragment {

    private LayoutTypeInfo layoutTypeInfo;
    private Context context;
    private RelativeLayout relativeXj;

    private RecyclerView recyclerView;
    private RecyclerView jgRecyclerView;


    @Override
    protected void loadData() {
        // Saved here because the callbacks run later and need it for adapters and for launching
        // WebActivity, where it is cast to Activity.
        context = getContext();
        Bundle bundle = getArguments();
        // Expects a Serializable LayoutTypeInfo under "data". Children are handled in list order,
        // so two children of the same type both run and the later result replaces the earlier one.
        layoutTypeInfo = (LayoutTypeInfo) bundle.getSerializable("data");
        List<LayoutTypeInfo.ChildrenDTO> children = layoutTypeInfo.getChildren();
        for (int i = 0; i < children.size(); i++) dispatchChild(children.get(i));
    }

    private void dispatchChild(LayoutTypeInfo.ChildrenDTO child) {
        Integer lt = child.getLayoutType();
        // The Integer is unboxed for the switch; a type such as 15 falls to default and fills
        // nothing.
        switch (lt) {
            case 12:
                loadClickableLink(lt);
                break;
            case 13:
                loadGridItems(lt);
                break;
            case 14:
                loadBaozhangCards(lt);
                break;
            default:
                break;
        }
    }


    @Override
    protected void initViews() {
        TextView tvTitle = contentView.findViewById(R.id.tv_title);
        // relativeXj, recyclerView and jgRecyclerView are the targets that the type 12, 14 and 13
        // loaders fill later.
        relativeXj = contentView.findViewById(R.id.relative_xj);
        ImageView ivXj = contentView.findViewById(R.id.iv_xj);
        TextView tvXj = contentView.findViewById(R.id.tv_xj_tit);
        LinearLayout linearThr = contentView.findViewById(R.id.linear_third);
        TextView tvjkTitle = contentView.findViewById(R.id.tv_jiankangtit);
        recyclerView = contentView.findViewById(R.id.rv);
        jgRecyclerView = contentView.findViewById(R.id.rv_jg);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_guarantee;
    }

    private void loadGridItems(Integer lt) {
        // The child's layout type is sent as the request parameter, so types 12 and 13 ask the
        // same service for different lists.
        ApiProvider.getService(LoginApi.class).getBtAbilities(lt, new BtInfoListCallback() {
            @Override
            public void onSuccess(HttpResult<LzyResponse<List<BtInfo>>> response) {
                // Any nonzero code counts as failure and leaves the grid empty.
                if (response.body().code != 0) return;
                List<BtInfo> list = response.body().data;
                SerGgAdapter gridAdapter = new SerGgAdapter(context, list);
                // Four columns, with vertical scrolling turned off so the grid does not scroll on
                // its own.
                GridLayoutManager manager = new GridLayoutManager(context, 4) {
                    @Override
                    public boolean canScrollVertically() {
                        return false;
                    }
                };
                jgRecyclerView.setLayoutManager(manager);
                jgRecyclerView.setAdapter(gridAdapter);
                gridAdapter.setOnItemClickListener(new SerGgAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        // An item with an empty URL ignores the tap.
                        if (!list.get(position).getAbilityUrl().isEmpty())
                            WebActivity.launch((Activity) context, list.get(position).getAbilityUrl());
                    }
                });
            }

            // A failed request leaves the grid as it was.
            @Override
            public void onError(HttpResult<LzyResponse<List<BtInfo>>> response) {

            }
        });
    }

    private void loadClickableLink(Integer lt) {
        ApiProvider.getService(LoginApi.class).getBtAbilities(lt, new BtInfoListCallback() {
            @Override
            public void onSuccess(HttpResult<LzyResponse<List<BtInfo>>> response) {
                if (response.body().code != 0 || response.body().data.isEmpty()) return;
                // Uses only the first entry; an empty data list leaves the link unset.
                String url = response.body().data.get(0).getAbilityUrl();
                // The listener captures this one URL; a later successful response installs a new
                // listener in its place.
                relativeXj.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // An empty URL makes the tap do nothing.
                        if (url.isEmpty()) return;
                        WebActivity.launch((Activity) context, url);
                    }
                });


            }

            @Override
            public void onError(HttpResult<LzyResponse<List<BtInfo>>> response) {

            }
        });
    }

    private void loadBaozhangCards(Integer lt) {
        // The card data is built locally with no request; each card holds a title, description,
        // price, unit, target URL and image resource.
        BaozhangInfo one = new BaozhangInfo();

        one.setTitle("常青树（尊享版）");
        one.setDesc("重疾保障全面|满期给付");
        one.setPrice("￥0.32");
        one.setUnit("/天起 | 额外增加原位癌关爱");
        one.setLinkUrl("https://promo.example/t/v1/cqs.html?id=aiapp_cqs");
        one.setImg(R.mipmap.gg1);

        BaozhangInfo two = new BaozhangInfo();


        two.setTitle("孝亲宝2021");
        two.setDesc("理赔简单|确诊即赔");
        two.setPrice("\u00a52.32");
        two.setUnit("/天起 专为老年人定制");
        two.setLinkUrl("https://promo.example/t/v1/XQB2021.html?id=aiapp_XQB2021");
        two.setImg(R.mipmap.gg2);


        BaozhangInfo three = new BaozhangInfo();


        three.setTitle("芒格稳利盈");
        three.setDesc("保值增长|收益稳定");
        three.setPrice("￥5000");
        three.setUnit("/年起 安全无忧");
        three.setLinkUrl("https://promo.example/t/v1/wly.html?id=aiapp_wly");
        three.setImg(R.mipmap.gg3);


        List<BaozhangInfo> list = new ArrayList<>();
        list.add(one);
        list.add(two);
        list.add(three);

        // A vertical list with scrolling turned off, so the three cards follow one another.
        BaozhangreAdapter adapter = new BaozhangreAdapter(context, list);
        recyclerView.setLayoutManager(new LinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                // 滚动开关
                return false;
            }
        });
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaozhangreAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // position indexes the same list given to the adapter, so 0 to 2 map to the cards
                // in the order they were added.
                String url = list.get(position).getLinkUrl();
                if (!url.isEmpty())
                    WebActivity.launch((Activity) context, url);
            }
        });
    }
}
