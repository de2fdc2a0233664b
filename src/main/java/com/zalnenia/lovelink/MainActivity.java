package com.zalnenia.lovelink;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.ToastUtils;
import com.zalnenia.lovelink.activity.BaseEloveActivity;
import com.zalnenia.lovelink.adapter.TabVpAdapter;
import com.zalnenia.lovelink.bean.AppEvent;
import com.zalnenia.lovelink.bean.GetOtherHostBean;
import com.zalnenia.lovelink.bean.GrpInfo;
import com.zalnenia.lovelink.bean.LayoutTypeInfo;
import com.zalnenia.lovelink.fragment.ErgoFragment;
import com.zalnenia.lovelink.fragment.GuaranteeFragment;
import com.zalnenia.lovelink.fragment.HomeFragment;
import com.zalnenia.lovelink.fragment.HomeInsureRecommendFragment;
import com.zalnenia.lovelink.fragment.MallFragment;
import com.zalnenia.lovelink.fragment.MineFragment;
import com.zalnenia.lovelink.fragment.ServiceFragment;
import com.zalnenia.lovelink.fragment.WebViewFragment;
import com.zalnenia.lovelink.net.http.LzyResponse;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import app.api.ApiProvider;
import app.api.LoginApi;
import app.http.model.HttpResult;
import app.net.callback.GrpInfoListCallback;
import app.net.callback.LayoutTypeListCallback;
import app.net.callback.OtherHostCallback;

/**
 * The main screen: one tab per layout type the backend sends, in their sort order. A layout type
 * with a page address opens that page, the others open the native page of their type with the
 * layout type as its data. The group drawer switches the user's group.
 */
public class MainActivity extends BaseEloveActivity {

    /**
     * The running instance, used by openDrawer. onDestroy clears it only if it is still this one.
     */
    private static MainActivity current;

    private ViewPager viewPager;
    private LinearLayout tabBar;
    private View drawer;
    private ListView groupList;
    private List<Fragment> fragments = new ArrayList<>();
    private int selectedTab;

    /** Opens the main screen on the given tab (0 home, 2 mall, 4 mine), reusing a running one. */
    public static void start(Context context, int tab) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("tab", tab);
        // CLEAR_TOP with SINGLE_TOP brings a running instance forward and hands the tab to
        // onNewIntent instead of creating a new screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    /** Opens the group drawer of the main screen that is running. */
    public static void openDrawer() {
        if (current != null) {
            current.showGroups();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void handleIntentExtras(Bundle extras) {
        if (extras != null) {
            // A missing tab extra means the first tab.
            selectedTab = extras.getInt("tab", 0);
        }
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // A newer instance replaces an older one here.
        current = this;
        viewPager = findViewById(R.id.vp_main);
        tabBar = findViewById(R.id.ll_tabs);
        drawer = findViewById(R.id.fl_drawer);
        groupList = findViewById(R.id.lv_groups);
        // A tap on the drawer's own area closes it.
        drawer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawer.setVisibility(View.GONE);
            }
        });
        // Keeps the tab bar's selection in step with swipes.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                markTab(position);
            }
        });
    }

    @Override
    protected void loadData() {
        // Runs again on event 4, and each success rebuilds every tab.
        ApiProvider.getService(LoginApi.class).getLayoutTypes(new LayoutTypeListCallback() {
            @Override
            public void onSuccess(HttpResult<LzyResponse<List<LayoutTypeInfo>>> response) {
                // The reply can arrive after the screen is gone. In that case nothing is built.
                if (isDestroyed()) {
                    return;
                }
                LzyResponse<List<LayoutTypeInfo>> body = response.getBody();
                // A non-zero code or missing data keeps the current tabs and shows the backend's
                // message.
                if (body.code != 0 || body.data == null) {
                    ToastUtils.showShort(body.msg);
                    return;
                }
                showTabs(body.data);
            }

            @Override
            public void onError(HttpResult<LzyResponse<List<LayoutTypeInfo>>> response) {
                ToastUtils.showShort(response.getErrorMessage());
            }
        });
        // The hosts whose web pages show the app's own top bar (WebActivity).
        ApiProvider.getService(LoginApi.class).getJdHost(new OtherHostCallback() {
            @Override
            public void onSuccess(HttpResult<LzyResponse<GetOtherHostBean>> response) {
                LzyResponse<GetOtherHostBean> body = response.getBody();
                // On failure the host set earlier stays.
                if (body.code == 0 && body.data != null) {
                    ApiProvider.getService(LoginApi.class).setOtherHost(body.data.getHost());
                }
            }

            @Override
            public void onError(HttpResult<LzyResponse<GetOtherHostBean>> response) {
            }
        });
    }

    private void showTabs(List<LayoutTypeInfo> layoutTypes) {
        List<LayoutTypeInfo> tabs = new ArrayList<>();
        for (LayoutTypeInfo info : layoutTypes) {
            // Only an explicit false hides a tab; a null visibility shows it.
            if (!Boolean.FALSE.equals(info.getVisible())) {
                tabs.add(info);
            }
        }
        Collections.sort(tabs, new Comparator<LayoutTypeInfo>() {
            @Override
            public int compare(LayoutTypeInfo a, LayoutTypeInfo b) {
                // A missing sort goes last. Collections.sort is stable, so equal sorts keep the
                // backend's order.
                int sa = a.getSort() == null ? Integer.MAX_VALUE : a.getSort();
                int sb = b.getSort() == null ? Integer.MAX_VALUE : b.getSort();
                return Integer.compare(sa, sb);
            }
        });
        // Starts from a new list and an empty bar, so a reload replaces the old tabs instead of
        // adding to them.
        fragments = new ArrayList<>();
        tabBar.removeAllViews();
        for (int i = 0; i < tabs.size(); i++) {
            fragments.add(createPage(tabs.get(i)));
            tabBar.addView(createTab(tabs.get(i).getLayoutName(), i));
        }
        viewPager.setAdapter(new TabVpAdapter(getSupportFragmentManager(), fragments));
        // Applies the requested tab again. An index beyond the new tab count leaves the pager on
        // its first page.
        selectTab(selectedTab);
    }

    private Fragment createPage(LayoutTypeInfo info) {
        Bundle args = new Bundle();
        Fragment fragment;
        // Only a non-empty string address opens a web page. Anything else opens the native page of
        // its layout type.
        if (info.getLayoutUrl() instanceof String && !TextUtils.isEmpty((String) info.getLayoutUrl())) {
            fragment = new WebViewFragment();
            args.putString("url", (String) info.getLayoutUrl());
        } else {
            // A null type counts as 0, which opens the default page.
            int type = info.getLayoutType() == null ? 0 : info.getLayoutType();
            switch (type) {
                case 1:
                    fragment = new HomeFragment();
                    break;
                case 2:
                    fragment = new ServiceFragment();
                    break;
                case 3:
                    fragment = new MallFragment();
                    break;
                case 4:
                    fragment = new GuaranteeFragment();
                    break;
                case 5:
                    fragment = new MineFragment();
                    break;
                case 32:
                    fragment = new HomeInsureRecommendFragment();
                    break;
                default:
                    fragment = new ErgoFragment();
                    break;
            }
            // Native pages receive the whole layout type, while web pages receive only the
            // address.
            args.putSerializable("data", info);
        }
        fragment.setArguments(args);
        return fragment;
    }

    private TextView createTab(String name, final int position) {
        TextView tab = new TextView(this);
        tab.setText(name);
        tab.setGravity(Gravity.CENTER);
        tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        // A state list, so the tab's color follows the setSelected calls in markTab.
        tab.setTextColor(ContextCompat.getColorStateList(this, R.color.main_tab_text));
        // Width 0 with weight 1 gives every tab an equal share of the bar.
        tab.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        tab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTab(position);
            }
        });
        return tab;
    }

    private void selectTab(int tab) {
        // Stored even when out of range, so showTabs can apply it once the tabs exist.
        selectedTab = tab;
        if (tab >= 0 && tab < fragments.size()) {
            viewPager.setCurrentItem(tab, false);
            markTab(tab);
        }
    }

    private void markTab(int position) {
        for (int i = 0; i < tabBar.getChildCount(); i++) {
            tabBar.getChildAt(i).setSelected(i == position);
        }
    }

    /** Keeps every tab's page alive once a web tab has loaded, so it is not loaded again. */
    public void limitOffscreenPages() {
        // Sized to the tab count, so no page is destroyed when it scrolls out of view.
        viewPager.setOffscreenPageLimit(fragments.size());
    }

    private void showGroups() {
        // Shown at once; the list fills when the groups arrive.
        drawer.setVisibility(View.VISIBLE);
        ApiProvider.getService(LoginApi.class).getGrpList(new GrpInfoListCallback() {
            @Override
            public void onSuccess(HttpResult<LzyResponse<List<GrpInfo>>> response) {
                LzyResponse<List<GrpInfo>> body = response.getBody();
                if (body.code != 0 || body.data == null) {
                    ToastUtils.showShort(body.msg);
                    return;
                }
                final List<GrpInfo> groups = body.data;
                List<String> labels = new ArrayList<>();
                for (GrpInfo group : groups) {
                    labels.add(group.getLabel());
                }
                // Single choice, so the current group shows checked.
                groupList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                groupList.setAdapter(new ArrayAdapter<>(MainActivity.this,
                        android.R.layout.simple_list_item_single_choice, labels));
                String grpId = ApiProvider.getService(LoginApi.class).getGrpId();
                for (int i = 0; i < groups.size(); i++) {
                    // Checks the saved group. When nothing matches, no group is checked.
                    groupList.setItemChecked(i, TextUtils.equals(groups.get(i).getValue(), grpId));
                }
                groupList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The same as the web pages' switchGroup: save the group and tell the tabs.
                        ApiProvider.getService(LoginApi.class).setGrpId(groups.get(position).getValue());
                        EventBus.getDefault().post(new AppEvent(2));
                        drawer.setVisibility(View.GONE);
                    }
                });
            }

            @Override
            public void onError(HttpResult<LzyResponse<List<GrpInfo>>> response) {
                ToastUtils.showShort(response.getErrorMessage());
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent returning the latest intent.
        setIntent(intent);
        handleIntentExtras(intent.getExtras());
        // Switches the tab on the running screen. If the tabs are not built yet, showTabs applies
        // it later.
        selectTab(selectedTab);
    }

    /** The insure type decides the layout types, so a switch of it builds the tabs again. */
    @Override
    public void onEvent(AppEvent event) {
        super.onEvent(event);
        // Only event type 4 rebuilds the tabs.
        if (event.getType() == 4) {
            loadData();
        }
    }

    /** Results of the pickers a web tab opened go back to it (1000 files, 1001 documents). */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the visible page gets the result, and only when it is a web page. Other request
        // codes are ignored.
        if (fragments.isEmpty() || !(fragments.get(viewPager.getCurrentItem()) instanceof WebViewFragment)) {
            return;
        }
        WebViewFragment page = (WebViewFragment) fragments.get(viewPager.getCurrentItem());
        if (requestCode == 1000) {
            page.onFileChooserResult(requestCode, resultCode, data);
        } else if (requestCode == 1001) {
            page.onMediaPickResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes an open drawer before it leaves the screen.
        if (drawer.getVisibility() == View.VISIBLE) {
            drawer.setVisibility(View.GONE);
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // A newer instance may already be current, and it must not be cleared.
        if (current == this) {
            current = null;
        }
        super.onDestroy();
    }
}
