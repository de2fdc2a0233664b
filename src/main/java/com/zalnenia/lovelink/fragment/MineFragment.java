/*
 * Shows the user's own page: a list of service entries, the user's masked phone number and name,
 * an avatar, and the name of the current group. loadData reads a LayoutTypeInfo from the fragment
 * arguments under "data" and hands each child to dispatchChild, where layout type 20 fetches the
 * service list and type 22 fetches the user record. Each response is written straight into views
 * that initViews binds, so initViews must have run before any callback arrives. The group name is
 * refreshed from several places (loadData, the user-record callback, an event of type 3, and the
 * fragment being shown again), and all of them go through loadGrpName.
 */
package com.zalnenia.lovelink.fragment;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalnenia.lovelink.MainActivity;
import com.zalnenia.lovelink.R;
import com.zalnenia.lovelink.activity.SettingActivity;
import com.zalnenia.lovelink.activity.WebActivity;
import com.zalnenia.lovelink.adapter.MineServiceAdapter;
import com.zalnenia.lovelink.bean.AppEvent;
import com.zalnenia.lovelink.bean.GrpInfo;
import com.zalnenia.lovelink.bean.LayoutTypeInfo;
import com.zalnenia.lovelink.bean.MinServiceInfo;
import com.zalnenia.lovelink.bean.UserInfo;
import com.zalnenia.lovelink.net.http.LzyResponse;
import com.zalnenia.lovelink.utils.AppHelper;

import app.http.model.HttpResult;

import java.util.ArrayList;
import java.util.List;

import app.api.ApiProvider;
import app.api.LoginApi;

import app.net.callback.GrpInfoListCallback;
import app.net.callback.MinServiceListCallback;
import app.net.callback.UserInfoCallback;

import app.common.util.ImagePicker;

public class MineFragment extends BaseEloveFragment implements View.OnClickListener {

    private RecyclerView serviceList;
    private LinearLayout corpTitle;
    private ImageView settingButton;
    /**
     * Set from getContext() in loadData and used by the adapters and the activity launches, so it
     * is null until loadData has run.
     */
    private Context context;
    private ImageView headImage;
    private TextView phoneText;
    private TextView nameText;
    private TextView grpName;



    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }

    /**
     * Layout description read from the arguments; the layout types of its children decide which
     * sections are requested.
     */
    private LayoutTypeInfo layoutInfo;
    /**
     * Requests the entries for this layout type and, only when the response code is 0, builds a
     * fresh adapter for serviceList; a non-zero code or an error leaves the list as it was.
     */
    private void loadServices(Integer layoutType) {
        LoginApi loginApi = ApiProvider.getService(LoginApi.class);
        loginApi.getMinServiceAbilities(layoutType,new MinServiceListCallback(){
            @Override
            public void onSuccess(HttpResult<LzyResponse<List<MinServiceInfo>>> result) {
                if(result.getResponse().code != 0){
                    return;
                }
                List<MinServiceInfo> minServiceList = result.getResponse().data;
                // The response data is copied into a new ArrayList, which is the form the adapter
                // is built from here.
                ArrayList<MinServiceInfo> list = new ArrayList<>();
                list.addAll(minServiceList);
                MineServiceAdapter adapter = new MineServiceAdapter(context,list);
                // Vertical scrolling is turned off, so the list never scrolls by itself and only
                // its container can scroll.
                serviceList.setLayoutManager(new LinearLayoutManager(context) {
                    @Override
                    public boolean canScrollVertically() {
                        return false;
                    }
                });
                serviceList.setAdapter(adapter);
            }

            @Override
            public void onError(HttpResult<LzyResponse<List<MinServiceInfo>>> result) {

            }
        });
    }

    /**
     * Fetches the user record from the given layout URL; with code 0 it fills the masked phone and
     * name, sets the avatar, stores the record through LoginApi and may refresh the group name.
     */
    private void loadUserInfo(String layoutUrl) {
        LoginApi loginApi = ApiProvider.getService(LoginApi.class);
        loginApi.getUserInfo(layoutUrl, new UserInfoCallback() {
            @Override
            public void onSuccess(HttpResult<LzyResponse<UserInfo>> result) {
                if(result.getResponse().code != 0){
                    return;
                }
                UserInfo info = result.getResponse().data;
                phoneText.setText(AppHelper.maskPhone(info.getMobile()));
                nameText.setText(AppHelper.maskName(info.getName()));

                String gender = info.getSex();
                // A non-empty head image string is decoded as a base64 bitmap; otherwise sex "2"
                // picks the head picture and any other value, null included, picks boyhead.
                if(!TextUtils.isEmpty(info.getHeadImg())){
                    headImage.setImageBitmap( ImagePicker.decodeBase64Bitmap(info.getHeadImg()));
                }else{
                    if("2".equals(gender)){
                        headImage.setImageResource(R.mipmap.head);
                    }else{
                        headImage.setImageResource(R.mipmap.boyhead);
                    }
                }

                // Kept for the web pages' {user.*} placeholders; a group the user chose stays.
                String chosenGrpId = loginApi.getGrpId();
                loginApi.saveUserInfo(info);
                if(!TextUtils.isEmpty(chosenGrpId)) {
                    loginApi.setGrpId(chosenGrpId);
                }
                // The group name is looked up only when the returned record carries a non-empty
                // group id.
                if(!info.getGrpId().isEmpty()) {
                    loadGrpName();
                }
            }

            @Override
            public void onError(HttpResult<LzyResponse<UserInfo>> result) {

            }
        });
    }

    @Override
    protected void loadData() {
        // The context is captured first because every callback started below uses it.
        context = getContext();
        this.loadGrpName();
        // The "data" argument must hold a LayoutTypeInfo; its children are handled in list order.
        layoutInfo = (LayoutTypeInfo)getArguments().getSerializable("data");
        List<LayoutTypeInfo.ChildrenDTO> dtos = layoutInfo.getChildren();
        for(int i = 0 ; i < dtos.size();i++){
            dispatchChild(dtos.get(i));
        }
    }

    /**
     * Only types 20 and 22 start a request; any other type is ignored, and a type listed twice
     * starts its request twice.
     */
    private void dispatchChild(LayoutTypeInfo.ChildrenDTO childrenDTO) {
        switch(childrenDTO.getLayoutType()){
            case 20:{
                loadServices(childrenDTO.getLayoutType());
                break;
            }
            case 22:{
                loadUserInfo(childrenDTO.getLayoutUrl());
                break;
            }
        }

    }

    @Override
    protected void initViews() {
        serviceList = contentView.findViewById(R.id.rv_service);
        corpTitle = contentView.findViewById(R.id.linear_corp_tit);
        grpName = contentView.findViewById(R.id.tv_mine_grpname);
        settingButton = contentView.findViewById(R.id.iv_setting);
        headImage = contentView.findViewById(R.id.iv_head);
        phoneText = contentView.findViewById(R.id.tv_phone);
        nameText = contentView.findViewById(R.id.tv_name);
        // All three clickable views share this fragment as their listener, and onClick tells them
        // apart by view id.
        corpTitle.setOnClickListener(this);
        settingButton.setOnClickListener(this);
        headImage.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.linear_corp_tit) {

            MainActivity.openDrawer();
        } else if (id == R.id.iv_setting) {
            // The stored context is cast to Activity for the settings launch.
            SettingActivity.launch((Activity) context);
        } else if (id == R.id.iv_head) {
            // Tapping the avatar opens a fixed portal page in the web activity.
            String url = "https://portal.example/pages/my/info/index";
            WebActivity.launch(context,url);
        }
    }

    @Override
    public void onEvent(AppEvent event) {
        // Null events are ignored after the base class has seen them; only type 3 triggers a
        // group-name reload here.
        super.onEvent(event);
        if(event == null) {
            return;
        }
        switch (event.getType()) {
            case 3:{
                loadGrpName();
                break;
            }

        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each time the fragment is shown again, the group name is read again from LoginApi or the
        // server.
        if(!hidden){
            loadGrpName();
        }
    }

    /**
     * A group name already stored in LoginApi is shown without any request. Otherwise the group
     * list is fetched and the label of the entry whose value equals the stored group id is shown.
     * For example, with stored id "7" and entries valued "3" and "7", the label of the "7" entry
     * is shown. With several matches the last one wins, and with none the text stays unchanged.
     */
    public void loadGrpName(){
        String grpName = ApiProvider.getService(LoginApi.class).getGrpName();
        if(!TextUtils.isEmpty(grpName)){
            this.grpName.setText(grpName);
            return;
        }


        ApiProvider.getService(LoginApi.class).getGrpList(new GrpInfoListCallback() {
            @Override
            public void onSuccess(HttpResult<LzyResponse<List<GrpInfo>>> result) {
                if(result.getResponse().code != 0){
                    return;
                }
                List<GrpInfo> grpInfoList = result.getResponse().data;
                // The group id is read when the response arrives, not when the request was sent.
                String grpId = ApiProvider.getService(LoginApi.class).getGrpId();
                if(grpInfoList != null && grpInfoList.size() > 0){
                    for(int i = 0 ; i < grpInfoList.size();i++){
                        if(TextUtils.equals(grpInfoList.get(i).getValue(),grpId)){
                            MineFragment.this.grpName.setText(grpInfoList.get(i).getLabel());
                        }
                    }

                }
            }

            @Override
            public void onError(HttpResult<LzyResponse<List<GrpInfo>>> result) {

            }
        });
    }
}
