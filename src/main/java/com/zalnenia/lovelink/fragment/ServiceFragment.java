/*
 * Shows the services page: a four-column grid of buttons, and a vertical tab list of ability
 * groups in which group 0 holds the user's own selection and can be edited. loadData reads a
 * LayoutTypeInfo from the arguments under "data" and sends layout type 18 to loadButtons and type
 * 19 to loadServiceList. loadServiceList fills serList, takes abilityNo from group 0, seeds
 * abilityIds from group 0's children, and wires the tabs, the description list and the edit
 * button. While editing, taps move children into or out of group 0 and abilityIds is kept in step.
 * Leaving edit mode submits abilityIds with abilityNo through updateMyUsed and then calls loadData
 * again.
 */
package com.zalnenia.lovelink.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalnenia.lovelink.R;
import com.zalnenia.lovelink.activity.WebActivity;
import com.zalnenia.lovelink.adapter.SerDescAdapter;
import com.zalnenia.lovelink.adapter.SerGgAdapter;
import com.zalnenia.lovelink.bean.BtInfo;
import com.zalnenia.lovelink.bean.LayoutTypeInfo;
import com.zalnenia.lovelink.bean.SerInfo;
import com.zalnenia.lovelink.net.http.LzyResponse;
import com.blankj.utilcode.util.ToastUtils;

import app.http.model.HttpResult;

import java.util.ArrayList;
import java.util.List;

import app.api.ApiProvider;
import app.api.LoginApi;

import app.net.callback.BooleanCallback;
import app.net.callback.BtInfoListCallback;
import app.net.callback.SerInfoListCallback;

import q.rorbin.verticaltablayout.VerticalTabLayout;
import q.rorbin.verticaltablayout.widget.ITabView;

import tab.TabAdapter;

public class ServiceFragment extends BaseEloveFragment {

    private RecyclerView gridList;
    private VerticalTabLayout tabLayout;
    private RecyclerView descList;
    private TextView editButton;
    /**
     * False while viewing and true while editing; only toggleEdit changes it, and it also switches
     * the adapter's selected index between 0 and 1.
     */
    boolean editing = false;
    private Context context;
    /**
     * Created in the service-list callback; toggleEdit depends on it, which is why the edit button
     * is wired only in that same callback.
     */
    private SerDescAdapter descAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_service;
    }

    private LayoutTypeInfo layoutInfo;
    /**
     * Only types 18 and 19 start a request; any other layout type is ignored.
     */
    private void dispatchChild(LayoutTypeInfo.ChildrenDTO childrenDTO) {
        switch(childrenDTO.getLayoutType()){
            case 18:{
                loadButtons(childrenDTO.getLayoutType());
                break;
            }
            case 19:{
                loadServiceList(childrenDTO.getLayoutType());
                break;
            }
        }

    }


    /**
     * Ability groups as returned by the server; the tabs and the description adapter both index it
     * by group position, and group 0 is edited in place.
     */
    private ArrayList<SerInfo> serList;
    /**
     * Mirrors the ability numbers of group 0. This list, not the adapter, is what updateMyUsed
     * submits.
     */
    private ArrayList<Integer> abilityIds;

    private void loadServiceList(Integer layoutType) {
        // Reset when the request is sent, so every reload starts from an empty list before group 0
        // is copied in.
        abilityIds = new ArrayList<>();
        LoginApi api = ApiProvider.getService(LoginApi.class);

        api.getSerAbilities(layoutType,new SerInfoListCallback(){
            @Override
            public void onSuccess(HttpResult<LzyResponse<List<SerInfo>>> result) {
                if(result.getResponse().code != 0){
                    return;
                }
                List<SerInfo> serInfoList = result.getResponse().data;

                serList = new ArrayList<>();
                serList.addAll(serInfoList);
                // The first group's ability number is kept and sent with the id list when edits
                // are saved.
                abilityNo = serList.get(0).getAbilityNO();

                // The tab adapter reads serList each time it is asked, so its tab count always
                // equals the current number of groups.
                tabLayout.setTabAdapter(new TabAdapter() {
                    @Override
                    public ITabView.TabTitle getTabTitle(int position) {
                        return new ITabView.TabTitle.Builder()
                                .setContent(serList.get(position).getAbilityName())
                                .setTextColor(Color.parseColor("#333333"), Color.parseColor("#666666"))
                                .setTextSize(14)
                                .build();
                    }

                    @Override
                    public int getCount() {
                        return serList.size();
                    }
                });

                //初始化
                descAdapter = new SerDescAdapter(context,serList);
                descList.setLayoutManager(new LinearLayoutManager(context) {
                    @Override
                    public boolean canScrollVertically() {
                        return false;
                    }
                });
                descList.setAdapter(descAdapter);

                descAdapter.setOnItemClickListener(new SerDescAdapter.OnChildItemClickListener() {
                    @Override
                    public void onChildItemClick(int groupPosition,int childPosition) {
                        SerInfo.ChildrenDTO child = serList.get(groupPosition).getChildren().get(childPosition);
                        // A child with an empty URL does nothing when tapped; otherwise its URL
                        // opens in the web activity.
                        if(!child.getAbilityUrl().isEmpty()){
                            WebActivity.launch((Activity) context, child.getAbilityUrl());
                        }
                    }
                });

                // abilityIds starts as a copy of group 0's ability numbers; for example, children
                // numbered 5 and 9 give [5, 9].
                List<SerInfo.ChildrenDTO> children = serList.get(0).getChildren();
                for(int i = 0; i < children.size(); i++){
                    abilityIds.add(children.get(i).getAbilityNO());
                }
                // A tap inside group 0 removes that child, and a tap in any other group appends it
                // to group 0. The same child object then sits in both groups. Example: with [5,
                // 9], tapping child 9 in group 0 leaves [5], and tapping child 12 in group 2 then
                // gives [5, 12].
                descAdapter.setOnItemAddListener(new SerDescAdapter.OnChildItemAddListener() {
                    @Override
                    public void onChildItemAdd(int groupPosition, int childPosition) {
                        SerInfo.ChildrenDTO addChild = serList.get(groupPosition).getChildren().get(childPosition);
                        if (groupPosition == 0) {
                            //已添加的分组中，点击则删除
                            SerInfo.ChildrenDTO child = serList.get(groupPosition).getChildren().get(childPosition);
                            int index = 0;
                            // The loop keeps the last matching position, so with duplicate numbers
                            // the later entry is the one removed.
                            for(int i = 0; i < abilityIds.size();i++){
                                if(abilityIds.get(i).equals(child.getAbilityNO())){
                                    index = i;
                                }
                            }
                            // index is a primitive int, so this removes by position rather than by
                            // value.
                            abilityIds.remove(index);
                            serList.get(groupPosition).getChildren().remove(childPosition);
                            descAdapter.notifyDataSetChanged();
                        }else {
                            serList.get(0).getChildren().add(addChild);
                            descAdapter.notifyDataSetChanged();
                            Integer child = addChild.getAbilityNO();
                            abilityIds.add(child);
                        }
                    }
                });

                // The edit button only works after the service list has loaded, because toggleEdit
                // uses descAdapter.
                editButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        toggleEdit();
                    }
                });
            }

            @Override
            public void onError(HttpResult<LzyResponse<List<SerInfo>>> result) {

            }
        });

    }


    /**
     * Fetches the buttons for this layout type and, with code 0, shows them in a four-column grid
     * that does not scroll vertically; a tap opens the button's URL unless it is empty.
     */
    private void loadButtons(Integer layoutType) {

        LoginApi loginApi = ApiProvider.getService(LoginApi.class);
        loginApi.getBtAbilities(layoutType,new BtInfoListCallback(){
            @Override
            public void onSuccess(HttpResult<LzyResponse<List<BtInfo>>> result) {
                if(result.getResponse().code != 0){
                    return;
                }
                List<BtInfo> btList = result.getResponse().data;
                SerGgAdapter serGgAdapter = new SerGgAdapter(context,btList);
                GridLayoutManager gridLayoutManager = new GridLayoutManager(context,4){
                    @Override
                    public boolean canScrollVertically() {
                        return false;
                    }
                };
                gridList.setLayoutManager(gridLayoutManager);
                gridList.setAdapter(serGgAdapter);

                serGgAdapter.setOnItemClickListener(new SerGgAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        if(!btList.get(position).getAbilityUrl().isEmpty()){
                            WebActivity.launch((Activity) context,btList.get(position).getAbilityUrl());
                        }

                    }
                });

            }

            @Override
            public void onError(HttpResult<LzyResponse<List<BtInfo>>> result) {

            }
        });
    }

    /**
     * Switching out of edit mode resets the label to Edit and the adapter index to 0, then saves.
     * Switching in sets the label to Done and the index to 1.
     */
    private void toggleEdit(){
        if(editing){
            editing = false;
            editButton.setText("编辑");
            descAdapter.setSelectedIndex(0);

            //用户权限保存提交
            ApiProvider.getService(LoginApi.class).updateMyUsed(abilityIds,abilityNo,new BooleanCallback(){
                @Override
                public void onSuccess(HttpResult<LzyResponse<Boolean>> result) {
                    if(result.getResponse().code != 0){
                        ToastUtils.showShort("更新失败");
                        loadData();
                        return;
                    }
                    loadData();
                }

                @Override
                public void onError(HttpResult<LzyResponse<Boolean>> result) {
                    ToastUtils.showShort("更新失败");
                }
            });


        }else{
            editing = true;
            editButton.setText("完成");
            descAdapter.setSelectedIndex(1);
        }
    }

    @Override
    protected void loadData() {
        // Called again after every save, so each call re-requests every section listed in the
        // layout.
        context = getContext();
        layoutInfo = (LayoutTypeInfo)getArguments().getSerializable("data");
        List<LayoutTypeInfo.ChildrenDTO> dtos = layoutInfo.getChildren();
        for(int i = 0 ; i < dtos.size();i++){
            dispatchChild(dtos.get(i));
        }
    }

    @Override
    protected void initViews() {
        gridList = contentView.findViewById(R.id.rv_jg);
        tabLayout = contentView.findViewById(R.id.tab);
        descList = contentView.findViewById(R.id.rv_desc);
        editButton = contentView.findViewById(R.id.tv_edit);
    }


    /**
     * Group 0's ability number; null until the service list has loaded, and it is submitted by
     * toggleEdit.
     */
    private Integer abilityNo;

}
