/*
 * Base fragment that inflates a subclass layout into contentView and, once the view exists, runs
 * initViews, loadData and initListeners in that order, then styles the status bar. It registers
 * with EventBus in onStart and unregisters when the view is destroyed. In onDestroy it asks
 * RequestManager to cancel requests tagged with the fragment. applyKeyboardMargin moves a view
 * below a display cutout reported by CutoutHelper.
 */
package com.zalnenia.lovelink.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.zalnenia.lovelink.R;
import com.zalnenia.lovelink.bean.AppEvent;
import com.gyf.immersionbar.ImmersionBar;

import network.RequestManager;

import display.cutout.CutoutHelper;
import display.cutout.DisplayCutoutChecker;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.common.util.DensityUtils;

public abstract class BaseEloveFragment extends Fragment {

    protected Activity activity;
    protected View contentView;

    public void applyKeyboardMargin(View view, int left, int right, int bottom) {
        // The result describes the display cutout; when hasCutout is false the view is left
        // unchanged.
        CutoutHelper.getInstance().queryCutout(getActivity(), new DisplayCutoutChecker.ResultCallback() {
            @Override
            public void onResult(DisplayCutoutChecker.CutoutResult keyboardStatus) {
                if (keyboardStatus.hasCutout) {
                    for (Rect rect : keyboardStatus.cutoutRects) {
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT,
                                DensityUtils.toPixels(bottom)
                        );
                        // Each rect replaces the layout params, so with several cutouts the last
                        // rect wins. For example, with rect.bottom 80 the view gets an 80 px top
                        // margin and a height of bottom converted by DensityUtils, while left and
                        // right are used as given.
                        layoutParams.setMargins(left, rect.bottom, right, 0);
                        view.setLayoutParams(layoutParams);
                    }
                }

            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The context must be an Activity, or this cast throws ClassCastException.
        activity = (Activity) context;
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view.
        contentView = inflater.inflate(getLayoutId(), container, false);
        return contentView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RequestManager.getInstance().cancelTag(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering here rather than in onStop means events still arrive while the fragment is
        // stopped but its view exists. The isRegistered check in onStart prevents a second
        // register call, which EventBus would reject.
        EventBus.getDefault().unregister(this);

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        // eventBus 注册
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initViews runs before loadData, so subclasses can use the views they looked up when
        // their data arrives.
        initViews();
        loadData();
        initListeners();
        ImmersionBar.with(this).statusBarDarkFont(true).fitsSystemWindows(false, R.color.base_trans).statusBarColor(R.color.base_trans).init();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * 加载数据
     */
    protected abstract void loadData();

    /**
     * 初始化View
     */
    protected abstract void initViews();

    protected abstract int getLayoutId();

    /**
     * 实现相关的消息
     *
     * @param event 事件event处理
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AppEvent event) {

    }

    /**
     * Empty hook called after loadData; subclasses override it to attach listeners.
     */
    protected void initListeners() {

    }

}
