package com.zalnenia.lovelink.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.youth.banner.Banner;
import com.zalnenia.lovelink.activity.AccountBackend;
import com.zalnenia.lovelink.R;
import com.zalnenia.lovelink.bean.LayoutTypeInfo;
import com.zalnenia.lovelink.bean.LoginInfo;
import com.zalnenia.lovelink.net.http.LzyResponse;

import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.api.ApiProvider;
import app.api.LoginApi;
import app.crypto.Sm3Util;
import app.http.model.HttpResult;
import app.net.callback.LayoutTypeListCallback;
import app.net.callback.LoginCallback;

/**
 * The tab fragments against the backend stand-in, each hosted as MainActivity hosts it: with the
 * logged-in user's layout type under "data".
 */
@RunWith(RobolectricTestRunner.class)
public class TabFragmentsTest {

    private AccountBackend backend;
    /**
     * A plain FragmentActivity hosts one fragment at a time in place of MainActivity.
     */
    private FragmentActivity activity;

    @Before
    public void setUp() {
        backend = new AccountBackend();
        // Login comes first because the fragments send their requests with the stored session.
        logIn();
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void homeShowsEverySectionTheBackendServes() {
        View root = show(new HomeFragment(), 1);

        Banner banner = root.findViewById(R.id.main_banner);
        // The sections come from several requests: wait for every one that is asserted.
        await(() -> {
            layOut();
            return banner.getAdapter() != null && count(root, R.id.list_recycler) > 0
                    && count(root, R.id.rv_zhuanlan3) > 0 && count(root, R.id.coupon_recycler) > 0
                    && count(root, R.id.rv_jingang) > 0 && count(root, R.id.big_case_recycler) > 0
                    && shown(root, R.id.tv_red) && shown(root, R.id.tv_home_grpname)
                    && shown(root, R.id.banner_title) && shown(root, R.id.card_title)
                    && shown(root, R.id.evaluation_name_text) && shown(root, R.id.info_name_text);
        });
        // getRealCount counts the served items, not the adapter's item count.
        assertEquals(3, banner.getRealCount());
        assertEquals(4, count(root, R.id.rv_jingang));
        assertEquals(2, count(root, R.id.rv_zhuanlan3));
        assertEquals(3, count(root, R.id.coupon_recycler));
        assertEquals(2, count(root, R.id.big_case_recycler));
        assertEquals(2, count(root, R.id.list_recycler));
        assertEquals("爱链科技", text(root, R.id.tv_home_grpname));
        assertEquals("3", text(root, R.id.tv_red));
        assertEquals(View.VISIBLE, root.findViewById(R.id.tv_red).getVisibility());
        assertEquals("专家推荐：家庭常备药清单", text(root, R.id.banner_title));
        assertEquals("慢病续方", text(root, R.id.card_title));
        assertEquals("睡眠质量测评", text(root, R.id.evaluation_name_text));
        assertEquals("三餐怎么吃更健康", text(root, R.id.info_name_text));
    }

    @Test
    public void homeCouponIsReceivedOnTapAndThenOffersUse() {
        View root = show(new HomeFragment(), 1);
        // The page asks for the coupons on load and again on resume: the tap waits for both.
        AccountBackend.awaitIdle();
        RecyclerView coupons = root.findViewById(R.id.coupon_recycler);
        layOut();
        // Child 1 is the second coupon row; layOut must run first or the row does not exist.
        assertEquals("立即领取", ((TextView) coupons.getChildAt(1).findViewById(R.id.tv_now_get)).getText().toString());

        coupons.getChildAt(1).performClick();
        await(() -> {
            layOut();
            View row = coupons.getChildAt(1);
            return row != null && "立即使用".equals(((TextView) row.findViewById(R.id.tv_now_get)).getText().toString());
        });

        // A new fragment loads from the backend again, so this shows the server kept the received
        // state.
        View fresh = show(new HomeFragment(), 1);
        await(() -> count(fresh, R.id.coupon_recycler) == 3);
        layOut();
        RecyclerView reloaded = fresh.findViewById(R.id.coupon_recycler);
        assertEquals("立即使用", ((TextView) reloaded.getChildAt(1).findViewById(R.id.tv_now_get)).getText().toString());
    }

    @Test
    public void homeCouponSectionTheBackendHidesStaysHiddenAfterResume() {
        LayoutTypeInfo home = layoutType(1);
        // Only this fetched copy is edited; the backend still serves the section as visible.
        for (LayoutTypeInfo.ChildrenDTO child : home.getChildren()) {
            if (child.getLayoutType() == 28) {
                child.setVisible(false);
            }
        }
        View root = show(new HomeFragment(), home);
        // Waits for every request, including the reload on resume, which must not show the section
        // again.
        AccountBackend.awaitIdle();
        assertEquals(View.GONE, root.findViewById(R.id.coupon_container).getVisibility());
    }

    @Test
    public void serviceShowsButtonsTabsAndGroups() {
        View root = show(new ServiceFragment(), 2);
        await(() -> count(root, R.id.rv_jg) > 0 && count(root, R.id.rv_desc) > 0);

        assertEquals(4, count(root, R.id.rv_jg));
        // The tab widget keeps its tabs inside its first child.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) root.findViewById(R.id.tab)).getChildAt(0);
        assertEquals(3, tabs.getChildCount());
        assertEquals("我的应用", ((TextView) tabs.getChildAt(0)).getText().toString());
        assertEquals(3, count(root, R.id.rv_desc));
        assertEquals(2, groupSize(root, 0));
        assertEquals(3, groupSize(root, 1));
    }

    @Test
    public void serviceEditSavesTheAddedServiceForTheNextLoad() {
        View root = show(new ServiceFragment(), 2);
        await(() -> count(root, R.id.rv_desc) == 3);
        TextView edit = root.findViewById(R.id.tv_edit);

        edit.performClick();
        layOut();
        // The third item of the second group; its add button shows only in edit mode.
        View addButton = groupChild(root, 1, 2).findViewById(R.id.add);
        assertEquals(View.VISIBLE, addButton.getVisibility());
        addButton.performClick();
        layOut();
        // The first group grows from 2 to 3.
        assertEquals(3, groupSize(root, 0));
        // The reload installs a new adapter, which is what the wait below detects.
        RecyclerView.Adapter<?> edited = ((RecyclerView) root.findViewById(R.id.rv_desc)).getAdapter();
        edit.performClick();
        assertEquals("编辑", edit.getText().toString());
        // A saved edit makes the page load itself again.
        await(() -> ((RecyclerView) root.findViewById(R.id.rv_desc)).getAdapter() != edited);

        View fresh = show(new ServiceFragment(), 2);
        await(() -> count(fresh, R.id.rv_desc) == 3 && groupSize(fresh, 0) == 3);
        // The added service appears at the end of the first group, index 2.
        TextView added = groupChild(fresh, 0, 2).findViewById(R.id.tv);
        assertEquals("慢病管理", added.getText().toString());
    }

    @Test
    public void guaranteeShowsTheServedGridAndTheProductCards() {
        View root = show(new GuaranteeFragment(), 4);
        // The grid and the link come from two requests: wait for both.
        await(() -> count(root, R.id.rv_jg) > 0 && root.findViewById(R.id.relative_xj).hasOnClickListeners());

        assertEquals(4, count(root, R.id.rv_jg));
        assertEquals(3, count(root, R.id.rv));
        assertTrue(root.findViewById(R.id.relative_xj).hasOnClickListeners());
    }

    @Test
    public void mineShowsTheMaskedUserAndTheServiceGroups() {
        // No group saved: the tab keeps the one of the user info it fetches.
        ApiProvider.getService(LoginApi.class).setGrpId("");
        View root = show(new MineFragment(), 5);
        await(() -> count(root, R.id.rv_service) > 0 && !text(root, R.id.tv_phone).isEmpty()
                && !text(root, R.id.tv_mine_grpname).isEmpty());

        assertEquals("138****0000", text(root, R.id.tv_phone));
        assertEquals("张*丰", text(root, R.id.tv_name));
        assertEquals("爱链科技", text(root, R.id.tv_mine_grpname));
        // The group id is taken from the fetched user info, which gives "1".
        assertEquals("1", ApiProvider.getService(LoginApi.class).getGrpId());
        assertEquals(2, count(root, R.id.rv_service));
        layOut();
        RecyclerView groups = root.findViewById(R.id.rv_service);
        RecyclerView first = groups.getChildAt(0).findViewById(R.id.rv_group);
        assertEquals(2, first.getAdapter().getItemCount());
    }

    @Test
    public void mineKeepsTheGroupChosenInTheDrawer() {
        ApiProvider.getService(LoginApi.class).setGrpId("2");
        View root = show(new MineFragment(), 5);
        await(() -> !text(root, R.id.tv_phone).isEmpty() && !text(root, R.id.tv_mine_grpname).isEmpty());
        // Lets every request settle so a late overwrite of the chosen group would be caught.
        AccountBackend.awaitIdle();

        assertEquals("2", ApiProvider.getService(LoginApi.class).getGrpId());
        assertEquals("爱链健康", text(root, R.id.tv_mine_grpname));
    }

    /** Adds the fragment with the layout type MainActivity would give it, and lays it out. */
    private View show(BaseEloveFragment fragment, int layoutType) {
        return show(fragment, layoutType(layoutType));
    }

    private View show(BaseEloveFragment fragment, LayoutTypeInfo layoutType) {
        Bundle args = new Bundle();
        // The layout type goes under "data" as a Serializable, as the class comment describes.
        args.putSerializable("data", layoutType);
        fragment.setArguments(args);
        // commitNow makes the view exist on return; replace drops the previous fragment.
        activity.getSupportFragmentManager().beginTransaction()
                .replace(android.R.id.content, fragment).commitNow();
        layOut();
        return fragment.getView();
    }

    private LayoutTypeInfo layoutType(int type) {
        final Object[] result = new Object[1];
        ApiProvider.getService(LoginApi.class).getLayoutTypes(new LayoutTypeListCallback() {
            @Override
            public void onSuccess(HttpResult<LzyResponse<List<LayoutTypeInfo>>> response) {
                result[0] = response.getBody().data;
            }

            @Override
            public void onError(HttpResult<LzyResponse<List<LayoutTypeInfo>>> response) {
                result[0] = response.getErrorMessage();
            }
        });
        await(() -> result[0] != null);
        // After a request error the slot holds a String, and this cast throws.
        for (Object info : (List<?>) result[0]) {
            if (((LayoutTypeInfo) info).getLayoutType() == type) {
                return (LayoutTypeInfo) info;
            }
        }
        // An unknown type fails the test instead of returning null.
        throw new AssertionError("no layout type " + type);
    }

    /** Logs in as the stand-in's user and keeps the session and group as the login screen does. */
    private void logIn() {
        final Object[] result = new Object[1];
        String sm3 = Sm3Util.digestHex("Passw0rd!".getBytes()).toLowerCase();
        LoginApi api = ApiProvider.getService(LoginApi.class);
        api.loginByPassword("13800000000", sm3, "", "", new LoginCallback() {
            @Override
            public void onSuccess(HttpResult<LzyResponse<LoginInfo>> response) {
                result[0] = response.getBody().data;
            }

            @Override
            public void onError(HttpResult<LzyResponse<LoginInfo>> response) {
                result[0] = response.getErrorMessage();
            }
        });
        await(() -> result[0] != null);
        LoginInfo info = (LoginInfo) result[0];
        api.saveSession(info.getMobile(), info.getUserId(), info.getAccessToken(), info.getRefreshToken(),
                info.getTenantId(), info.getMobile(), "", 0);
        // Stores group "1" as the login screen does; tests that need a different group overwrite
        // it.
        api.setGrpId("1");
    }

    private int groupSize(View root, int group) {
        layOut();
        RecyclerView groups = root.findViewById(R.id.rv_desc);
        View row = groups.getChildAt(group);
        // Returns -1 while the row is not laid out yet; it never equals a real count, so waits
        // keep going.
        return row == null ? -1 : ((RecyclerView) row.findViewById(R.id.rv_group)).getAdapter().getItemCount();
    }

    private View groupChild(View root, int group, int child) {
        RecyclerView groups = root.findViewById(R.id.rv_desc);
        RecyclerView grid = groups.getChildAt(group).findViewById(R.id.rv_group);
        return grid.getChildAt(child);
    }

    private static int count(View root, int id) {
        RecyclerView list = root.findViewById(id);
        // A missing adapter counts as 0, so "> 0" waits work before any data arrives.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    private static boolean shown(View root, int id) {
        TextView view = root.findViewById(id);
        // Only non-empty text counts; visibility is not checked here.
        return view != null && view.getText().length() > 0;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Robolectric does not lay views out on its own. Measuring the decor at a fixed 1080x1920
     * makes the lists create their rows; without it getChildAt returns null.
     */
    private void layOut() {
        ShadowLooper.idleMainLooper();
        View decor = activity.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
    }

    /** Runs the main looper, where results arrive, until the condition holds. */
    private static void await(BooleanSupplier done) {
        AccountBackend.await(done);
        // Checks the condition again, so a wait that gives up fails here with "timed out".
        assertTrue("timed out", done.getAsBoolean());
    }
}
