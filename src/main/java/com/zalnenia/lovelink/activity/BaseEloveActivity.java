package com.zalnenia.lovelink.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.zalnenia.lovelink.R;
import com.zalnenia.lovelink.bean.AppEvent;
import com.zalnenia.lovelink.view.TopbarView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Base of the app's screens: shows the layout, hands over the intent's extras, then builds the
 * views and loads their data, in that order. Screens that bind their layout call
 * DataBindingUtil.setContentView again in initViews.
 */
public abstract class BaseEloveActivity extends FragmentActivity {

    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be in place before initViews, which looks up views such as R.id.toolbar.
        // Bound screens replace it there with DataBindingUtil.setContentView.
        setContentView(getLayoutId());
        // getExtras() is null when the intent carries no extras, so overrides receive null in that
        // case.
        handleIntentExtras(getIntent().getExtras());
        initViews(savedInstanceState);
        loadData();
        // Registering comes last, so MAIN-thread events reach a screen whose views and data are
        // already set up. It is undone in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Drops pending posts to the shared handler so none run against a destroyed screen.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    protected abstract int getLayoutId();

    protected void handleIntentExtras(Bundle extras) {
    }

    protected abstract void initViews(Bundle savedInstanceState);

    protected abstract void loadData();

    /** Sets the title of the layout's top bar and what its back arrow does. */
    protected void initTopbar(String title, View.OnClickListener backListener) {
        // The current layout must contain a TopbarView with id toolbar.
        TopbarView topbar = findViewById(R.id.toolbar);
        topbar.setCenterText(title);
        topbar.setReturnListener(backListener);
    }

    /** Events posted by the web pages and other screens. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AppEvent event) {
    }

    public Handler getHandler() {
        return handler;
    }
}
