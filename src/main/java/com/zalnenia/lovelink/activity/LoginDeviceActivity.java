/*
 * Shows the login devices screen. loadData builds a list of entries named after this phone's model
 * from AppHelper.getDeviceModel, then attaches it through LoginDeviceAdapter and a vertical
 * LinearLayoutManager to the bound deviceList view. start opens the screen from any context
 * without extras.
 */
package com.zalnenia.lovelink.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.zalnenia.lovelink.R;
import com.zalnenia.lovelink.adapter.LoginDeviceAdapter;
import com.zalnenia.lovelink.bean.DeviceItemBean;
import com.zalnenia.lovelink.databinding.ActivityLoginDeviceLayoutBinding;
import com.zalnenia.lovelink.utils.AppHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：
 * 登录设备管理
 */
public class LoginDeviceActivity extends BaseEloveActivity{

  /**
   * Assigned in initViews; loadDeviceList reads binding.deviceList, so it relies on initViews
   * having run first.
   */
  private ActivityLoginDeviceLayoutBinding binding;
  private LoginDeviceAdapter adapter;


  @Override protected void loadData() {
    loadDeviceList();
  }

  @Override protected void initViews(Bundle savedInstanceState) {
    binding = DataBindingUtil.setContentView(this, getLayoutId());
    binding.setActivity(this);
    initTopbar("登录设备管理", new View.OnClickListener() {
      @Override public void onClick(View v) {
        finish();
      }
    });
  }

  /**
   * 展示登录设备列表
   */
  private void loadDeviceList(){

    List<DeviceItemBean> deviceItemBeans = new ArrayList<>();
    DeviceItemBean deviceItemBean = new DeviceItemBean();
    deviceItemBean.setDeviceName(AppHelper.getDeviceModel());
    deviceItemBean.setLoginTime("2023-07-13 12:34:55");
    deviceItemBeans.add(deviceItemBean);
    deviceItemBeans.add(deviceItemBean);
    // A new adapter and layout manager are created on each load, so calling this again replaces
    // the list rather than adding to it.
    adapter = new LoginDeviceAdapter(this,deviceItemBeans);
    binding.deviceList.setLayoutManager( new LinearLayoutManager(this));
    binding.deviceList.setAdapter(adapter);
  }


  @Override protected int getLayoutId() {
    return R.layout.activity_login_device_layout;
  }

  @Override protected void handleIntentExtras(Bundle args) {

  }

  /**
   * 开启
   */
  public static void start(Context context) {
    // No extras are added, which matches handleIntentExtras reading nothing.
    context.startActivity(new Intent(context, LoginDeviceActivity.class));
  }

}
