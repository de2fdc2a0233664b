/*
 * Builds a configurable home page from a LayoutTypeInfo passed in the fragment arguments. loadData
 * walks its children, and applyLayoutChild switches on each child's layoutType to show or hide a
 * section and start that section's request. Most sections call LoginApi directly and fill their
 * views in the callback's onSuccess. Types 11, 23 and 32 go through HomeViewModel, whose LiveData
 * is observed in observeViewModel. Fields such as featureItem, layoutItems and the section DTOs
 * keep the latest data, so listeners set once in bindClickListeners can read it at click time.
 * loadData relies on initViews having already set the views and the binding.
 */
package com.zalnenia.lovelink.fragment;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zalnenia.lovelink.MainActivity;
import com.zalnenia.lovelink.R;
import com.zalnenia.lovelink.activity.TopBarWebActivity;
import com.zalnenia.lovelink.activity.WebActivity;
import com.zalnenia.lovelink.adapter.JInGangAdapter;
import com.zalnenia.lovelink.adapter.JiaLiuDescAdapter;
import com.zalnenia.lovelink.adapter.home.HomeActivityBannerAdapter;
import com.zalnenia.lovelink.adapter.home.HomeBannerAdapter;
import com.zalnenia.lovelink.adapter.home.HomeCouponAdapter;
import com.zalnenia.lovelink.adapter.home.HomeInsureRecommendAdapter;
import com.zalnenia.lovelink.adapter.home.HomeInsureRecommendBigCaseAdapter;
import com.zalnenia.lovelink.adapter.home.HomeInsureRecommendSmallCaseAdapter;
import com.zalnenia.lovelink.bean.AppEvent;
import com.zalnenia.lovelink.bean.BannerInfo;
import com.zalnenia.lovelink.bean.GrpInfo;
import com.zalnenia.lovelink.bean.GuangGaoInfo;
import com.zalnenia.lovelink.bean.JialiuInfo;
import com.zalnenia.lovelink.bean.LayoutInfo;
import com.zalnenia.lovelink.bean.LayoutTypeInfo;
import com.zalnenia.lovelink.bean.home.HealthEvaluationItemBean;
import com.zalnenia.lovelink.bean.home.HealthItemBean;
import com.zalnenia.lovelink.bean.home.HomeCouponItemBean;
import com.zalnenia.lovelink.bean.home.HomeIRCaseItemBean;
import com.zalnenia.lovelink.bean.home.HomeIRListItemBean;
import com.zalnenia.lovelink.bean.home.HomeIRSCaseItemBean;
import com.zalnenia.lovelink.bean.home.HomeLayoutItemBean;
import com.zalnenia.lovelink.databinding.FragmentHomeBinding;
import com.zalnenia.lovelink.net.http.LzyResponse;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

import app.api.ApiProvider;
import app.api.LoginApi;

import app.net.callback.AdInfoCallback;
import app.net.callback.BannerListCallback;
import app.net.callback.BooleanCallback;
import app.net.callback.GrpInfoListCallback;
import app.net.callback.HomeCouponListCallback;
import app.net.callback.HomeLayoutCallback;
import app.net.callback.HomeLayoutListCallback;
import app.net.callback.JialiuListCallback;
import app.net.callback.LayoutListCallback;
import app.net.callback.StringValueCallback;

import app.common.util.ImageLoaderImpl;

import app.http.model.HttpResult;

import com.zalnenia.lovelink.adapter.OnItemClickListener;

import viewmodel.HomeViewModel;

/**
 * Handles taps on the header and "more" views registered in initViews through the switch in
 * onClick. Section-specific taps use anonymous listeners instead.
 */
public class HomeFragment extends BaseEloveFragment implements View.OnClickListener{

    /**
     * Base page address that an item id is appended to. Both the jialiu "more" link and the
     * insure-list "more" link use it. It is static and not final, so a new value assigned anywhere
     * changes both links.
     */
    public static String consultingUrl = "https://portal.example/pages/consulting/consulting?id=";
    /**
     * Captured in loadData before any request starts. Many handlers cast it to Activity before
     * launching a web page.
     */
    private Context context;
    private Banner banner;
    private LinearLayout corpTitleLayout;
    private RecyclerView jinGangRecycler;
    private RecyclerView zhuanlan3Recycler;
    private ConstraintLayout baoxianLayout;

    private ConstraintLayout fuwuLayout;

    private ConstraintLayout zhuanlan3Layout;
    private TextView zhuanlan3TitleText;
    private TextView moreZhuanlan1Text;
    private TextView moreZhuanlan2Text;
    private TextView moreZhuanlan3Text;
    private ImageView adImage;
    private TextView grpNameText;
    private ImageView kefuImage;
    private ImageView messageImage;
    private TextView redDotText;

    /**
     * Page description read from the "data" argument. Only its children list is used.
     */
    private LayoutTypeInfo layoutTypeInfo;
    private FragmentHomeBinding binding;
    private HomeViewModel viewModel;
    /**
     * Latest feature post from a type 29 section. It stays null until a successful response, so a
     * tap on the feature banner before then does nothing.
     */
    private HomeLayoutItemBean featureItem;
    /**
     * Items from a type 30 section. Index 0 backs the first card image and index 1 the second, and
     * both card clicks read this field at tap time.
     */
    private List<HomeLayoutItemBean> layoutItems;
    /**
     * Replaced by a new adapter each time showCoupons receives a non-empty list.
     * refreshCouponAfterReceive works on whichever adapter is current.
     */
    private HomeCouponAdapter couponAdapter;
    private HomeInsureRecommendBigCaseAdapter bigCaseAdapter;
    /**
     * Kept from the type 23 section so the evaluation "more" link can read its moreUrl later.
     */
    private LayoutTypeInfo.ChildrenDTO healthSectionDto;
    /**
     * Kept from the type 11 section. Its moreUrl is what the health-info "more" link opens.
     */
    private LayoutTypeInfo.ChildrenDTO insureSectionDto;
    /**
     * Non-null only while the layout has a visible type 28 section. Both onResume and the coupon
     * "more" link check it before use.
     */
    private LayoutTypeInfo.ChildrenDTO couponSectionDto;
    /**
     * A value of -1 means no coupon receive is pending. A tap on an unreceived coupon sets it
     * before the request, and refreshCouponAfterReceive consumes it and resets it to -1.
     */
    private int selectedCouponPosition = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }
    @Override
    protected void initViews() {
        // Views not stored in fields are looked up only as locals here.
        banner = contentView.findViewById(R.id.main_banner);
        corpTitleLayout = contentView.findViewById(R.id.linear_corp_tit);
        jinGangRecycler = contentView.findViewById(R.id.rv_jingang);
        RecyclerView jiaLiuRecycler = contentView.findViewById(R.id.rv_jialiu);
        RecyclerView zhuanlan2Recycler = contentView.findViewById(R.id.rv_zhuanlan2);
        zhuanlan3Recycler = contentView.findViewById(R.id.rv_zhuanlan3);
        baoxianLayout = contentView.findViewById(R.id.view_baoxian);
        fuwuLayout = contentView.findViewById(R.id.view_fuwu);
        ConstraintLayout jiaLiuLayout = contentView.findViewById(R.id.view_jialiu);
        ConstraintLayout lianMengLayout = contentView.findViewById(R.id.viewzhuan1);
        ConstraintLayout insuranceLayout = contentView.findViewById(R.id.viewzhuan2);
        zhuanlan3Layout = contentView.findViewById(R.id.viewzhuan3);
        TextView jialiuTitleText = contentView.findViewById(R.id.tv_jialiu_tit);
        TextView zhuanlan2TitleText = contentView.findViewById(R.id.tv_zhuanlan2_tit);
        zhuanlan3TitleText = contentView.findViewById(R.id.tv_zhuanlan3_tit);
        moreZhuanlan1Text = contentView.findViewById(R.id.morezhuanlan1);
        moreZhuanlan2Text = contentView.findViewById(R.id.morezhuanlan2);
        moreZhuanlan3Text = contentView.findViewById(R.id.morezhuanlan3);
        adImage = contentView.findViewById(R.id.iv_gg);
        grpNameText = contentView.findViewById(R.id.tv_home_grpname);
        kefuImage = contentView.findViewById(R.id.iv_kefu);
        RelativeLayout messageLayout = contentView.findViewById(R.id.rl_message);
        messageImage = contentView.findViewById(R.id.iv_message);
        redDotText = contentView.findViewById(R.id.tv_red);

        // These six views all route to the switch in onClick.
        corpTitleLayout.setOnClickListener(this);
        kefuImage.setOnClickListener(this);
        moreZhuanlan1Text.setOnClickListener(this);
        moreZhuanlan2Text.setOnClickListener(this);
        moreZhuanlan3Text.setOnClickListener(this);
        messageImage.setOnClickListener(this);

        // The baoxian and fuwu sections start hidden, whatever the layout data says.
        baoxianLayout.setVisibility(View.GONE);
        fuwuLayout.setVisibility(View.GONE);
        // Binds to the contentView that is already inflated rather than inflating a new one. The
        // binding's included layouts (coupon, health, insure, recommend) therefore point at the
        // same views found above. Every later binding access depends on this being set.
        binding = DataBindingUtil.bind(contentView);

    }
    @Override
    protected void loadData() {
        // Set before the requests below, because their callbacks and listeners use context.
        context = getContext();
        viewModel = HomeViewModel.getInstance();
        loadGroupName();
        // Requires the arguments to carry a LayoutTypeInfo under "data". getArguments() returns
        // null when no arguments were set, and this line would then throw.
        layoutTypeInfo = (LayoutTypeInfo) getArguments().getSerializable("data");
        List<LayoutTypeInfo.ChildrenDTO> children = layoutTypeInfo.getChildren();
        // Children are applied in list order. Several types share one container: 29 and 30 share
        // the buydrug container, and 11, 23 and 31 share the health layout. The last such child
        // processed therefore decides its visibility. Example: a visible 29 followed by a hidden
        // 30 leaves the buydrug container GONE.
        for (int i = 0; i < children.size(); i++) {
            LayoutTypeInfo.ChildrenDTO childrenDTO = children.get(i);
            applyLayoutChild(childrenDTO);
        }
        // Observers are attached after the loop has started the view-model loads. LiveData
        // delivers its latest value once the owner is active, so results that arrive earlier are
        // still shown.
        observeViewModel();
        bindClickListeners();
    }

    @Override
    public void onEvent(AppEvent appEvent) {
        super.onEvent(appEvent);
        // Only events of type 2 re-fetch the group label. A null event is ignored here.
        if (appEvent != null && appEvent.getType() == 2) {
            loadGroupName();
        }
    }

    /**
     * Reloads the unread count and the coupons every time the page comes back into view. A coupon
     * received or used elsewhere then shows its current state. couponSectionDto is set only when
     * the layout shows a type 28 section, so pages without one skip the coupon request.
     */
    @Override
    public void onResume() {
        super.onResume();
        loadUnreadCount();
        if (couponSectionDto != null) {
            loadCoupons(couponSectionDto.getLayoutUrl());
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the id of the tapped view. Ids without a case do nothing.
        switch (v.getId()) {
            case R.id.iv_kefu:
                // 打开客服
                String kefuUrl = "";
                // Opens the customer-service page in the activity that shows a top bar.
                TopBarWebActivity.openUrl((Activity) context, kefuUrl);
                break;
            case R.id.linear_corp_tit:
                MainActivity.openDrawer();
                break;
            // Launches the web page and also opens the drawer.
            case R.id.morezhuanlan1:
                String lianMengUrl = "https://portal.example/pages/consulting/consulting?id=";
                WebActivity.launch((Activity) context, lianMengUrl);
                MainActivity.openDrawer();
                break;
            case R.id.morezhuanlan2:
                MainActivity.openDrawer();
                break;
            // initViews routes this view here, but loadJiaLiu replaces its listener once column
            // data arrives. This case therefore runs only before that response, or when that
            // response was empty or failed.
            case R.id.morezhuanlan3:
                // 专栏3
                MainActivity.openDrawer();
                break;
            case R.id.iv_message:
                // 消息
                String messageUrl = "https://portal.example/pages/my/message/index";
                // Passes context as a plain Context, with no Activity cast here.
                WebActivity.launch(context, messageUrl);
                break;
        }
    }

    /**
     * Each case follows one pattern: a visible child shows its container and starts its load, and
     * a hidden child sets it GONE. Types without a case are ignored. layoutType is unboxed for the
     * switch, so a null type would throw.
     */
    private void applyLayoutChild(LayoutTypeInfo.ChildrenDTO childInfo) {
        Integer layoutType = childInfo.getLayoutType();
        switch (layoutType) {
            // Column section. loadJiaLiu may hide the section again if the list comes back empty.
            case 24:
                if (childInfo.getVisible()) {
                    zhuanlan3Layout.setVisibility(View.VISIBLE);
                    loadJiaLiu(childInfo.getLayoutUrl());
                } else {
                    zhuanlan3Layout.setVisibility(View.GONE);
                }
                break;
            case 28:
                // 优惠券
                couponSectionDto = childInfo.getVisible() ? childInfo : null;
                if (childInfo.getVisible()) {
                    binding.couponLayout.couponContainer.setVisibility(View.VISIBLE);
                    loadCoupons(childInfo.getLayoutUrl());
                } else {
                    binding.couponLayout.couponContainer.setVisibility(View.GONE);
                }
                break;
            // Types 29 and 30 fill different parts of the same buydrug container: 29 fills the
            // banner and 30 fills the two cards.
            case 29:
                // 特色帖
                if (childInfo.getVisible()) {
                    binding.recommendBuydrugLayout.buydrugContainer.setVisibility(View.VISIBLE);
                    loadFeatureItem(childInfo.getLayoutUrl());
                } else {
                    binding.recommendBuydrugLayout.buydrugContainer.setVisibility(View.GONE);
                }
                break;
            case 30:
                if (childInfo.getVisible()) {
                    binding.recommendBuydrugLayout.buydrugContainer.setVisibility(View.VISIBLE);
                    loadLayoutItems(childInfo.getLayoutUrl());
                } else {
                    binding.recommendBuydrugLayout.buydrugContainer.setVisibility(View.GONE);
                }
                break;
            case 31:
                if (childInfo.getVisible()) {
                    binding.healthLayout.healthLayout.setVisibility(View.VISIBLE);
                    loadTopLayout(childInfo.getLayoutUrl());
                } else {
                    binding.healthLayout.healthLayout.setVisibility(View.GONE);
                }
                break;
            // The result arrives through the insureListData observer and is shown by
            // showInsureList.
            case 32:
                if (childInfo.getVisible()) {
                    binding.insureRecommendLayout.insureContainer.setVisibility(View.VISIBLE);
                    viewModel.loadInsureList(childInfo.getLayoutUrl());
                } else {
                    binding.insureRecommendLayout.insureContainer.setVisibility(View.GONE);
                }
                break;
            // Shows the health layout and keeps this DTO for the health-info "more" link. The
            // big-case result, however, arrives through insureBigCaseData and fills the insure
            // recommend layout.
            case 11:
                if (childInfo.getVisible()) {
                    binding.healthLayout.healthLayout.setVisibility(View.VISIBLE);
                    insureSectionDto = childInfo;
                    viewModel.loadInsureBigCases();
                } else {
                    binding.healthLayout.healthLayout.setVisibility(View.GONE);
                }
                break;
            // The evaluation result arrives through healthEvaluationData and is shown by
            // showHealthEvaluation.
            case 23:
                if (childInfo.getVisible()) {
                    binding.healthLayout.healthLayout.setVisibility(View.VISIBLE);
                    healthSectionDto = childInfo;
                    viewModel.loadHealthEvaluation();
                } else {
                    binding.healthLayout.healthLayout.setVisibility(View.GONE);
                }
                break;
            case 6:
                // banner
                if (childInfo.getVisible()) {
                    banner.setVisibility(View.VISIBLE);
                    loadBanner(childInfo.getLayoutUrl());
                } else {
                    banner.setVisibility(View.GONE);
                }
                break;
            // Passes the layout type itself (7) to the abilities request, not the child's
            // layoutUrl.
            case 7:
                // 金刚位
                if (childInfo.getVisible()) {
                    jinGangRecycler.setVisibility(View.VISIBLE);
                    loadJinGang(layoutType);
                } else {
                    jinGangRecycler.setVisibility(View.GONE);
                }
                break;
            case 8:
                // 广告
                if (childInfo.getVisible()) {
                    adImage.setVisibility(View.VISIBLE);
                    loadAdImage(childInfo.getLayoutUrl());
                } else {
                    adImage.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
    }

    private void observeViewModel() {
        // Observers use the fragment as lifecycle owner. Updates reach them only while it is
        // started, and they are removed when it is destroyed.
        viewModel.healthInfoData.observe(this, new Observer<List<HealthItemBean>>() {
            @Override
            public void onChanged(List<HealthItemBean> items) {
                showHealthInfo(items);
            }
        });

        viewModel.healthEvaluationData.observe(this, new Observer<List<HealthEvaluationItemBean>>() {
            @Override
            public void onChanged(List<HealthEvaluationItemBean> items) {
                showHealthEvaluation(items);
            }
        });

        viewModel.insureBigCaseData.observe(this, new Observer<List<HomeIRCaseItemBean>>() {
            @Override
            public void onChanged(List<HomeIRCaseItemBean> cases) {
                showInsureBigCases(cases);
            }
        });

        viewModel.insureListData.observe(this, new Observer<List<HomeIRListItemBean>>() {
            @Override
            public void onChanged(List<HomeIRListItemBean> items) {
                showInsureList(items);
            }
        });
    }

    /**
     * Every listener reads fields or LiveData values at tap time. A tap before the data has
     * arrived finds null or an empty list and does nothing.
     */
    private void bindClickListeners() {
        binding.recommendBuydrugLayout.buydrugBanner.bannerClickArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 特色贴
                if (featureItem != null && !TextUtils.equals("2", featureItem.getIsLink())) {
                    String linkUrl = featureItem.getLinkUrl();
                    WebActivity.launch(getContext(), linkUrl);
                }
            }
        });

        binding.recommendBuydrugLayout.buydrugCards.cardImageFirst.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 第一个item
                if (layoutItems != null && layoutItems.size() > 0) {
                    HomeLayoutItemBean firstItem = layoutItems.get(0);
                    if (TextUtils.equals("2", firstItem.getIsLink())) {
                        return;
                    }
                    String linkUrl = firstItem.getLinkUrl();
                    WebActivity.launch(getContext(), linkUrl);
                }
            }
        });

        binding.recommendBuydrugLayout.buydrugCards.cardImageSecond.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 第二个item
                if (layoutItems != null && layoutItems.size() > 1) {
                    HomeLayoutItemBean secondItem = layoutItems.get(1);
                    String linkUrl = secondItem.getLinkUrl();
                    WebActivity.launch(getContext(), linkUrl);
                }
            }
        });

        binding.couponLayout.couponMoreLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 优惠卷
                if (couponSectionDto != null) {
                    WebActivity.launch((Activity) context, couponSectionDto.getMoreUrl());
                }
            }
        });

        binding.healthLayout.evaluationSecond.infoMoreLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 健康资讯: 跳转详情
                if (insureSectionDto != null) {
                    WebActivity.launch((Activity) context, insureSectionDto.getMoreUrl());
                }
            }
        });

        binding.healthLayout.evaluationSecond.infoClickArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 健康资讯: 头部区域 点击跳转
                List<HealthItemBean> items = viewModel.healthInfoData.getValue();
                if (items != null && items.size() > 0) {
                    HealthItemBean firstItem = items.get(0);
                    WebActivity.launch((Activity) context, firstItem.getLinkUrl());
                }
            }
        });

        binding.healthLayout.evaluationFirst.evaluationMoreLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 健康测评: 跳转详情
                if (healthSectionDto != null) {
                    WebActivity.launch((Activity) context, healthSectionDto.getMoreUrl());
                }
            }
        });

        binding.healthLayout.evaluationFirst.evaluationClickArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 健康测评: 头部区域 点击跳转
                List<HealthEvaluationItemBean> items = viewModel.healthEvaluationData.getValue();
                if (items != null && items.size() > 0) {
                    HealthEvaluationItemBean firstItem = items.get(0);
                    WebActivity.launch((Activity) context, firstItem.getLinkUrl());
                }
            }
        });

        binding.insureRecommendLayout.insureMoreLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 保险列表: 跳转详情
                List<HomeIRListItemBean> items = viewModel.insureListData.getValue();
                if (items != null && items.size() > 0) {
                    HomeIRListItemBean firstItem = items.get(0);
                    WebActivity.launch((Activity) context, consultingUrl + firstItem.getId());
                }
            }
        });
    }

    private void loadBanner(String url) {
        // The indicator is created before the request and attached only if a non-empty list
        // arrives.
        CircleIndicator indicator = new CircleIndicator(context);
        ApiProvider.getService(LoginApi.class).getBanners(url, new BannerListCallback() {
            @Override
            public void onSuccess(HttpResult<LzyResponse<List<BannerInfo>>> response) {
                // A non-zero code, like an empty list or an error, leaves the banner as it was
                // while still visible.
                if (response.get().code != 0) {
                    return;
                }
                List<BannerInfo> items = response.get().data;
                if (items == null || items.size() <= 0) {
                    return;
                }
                // The click listener captures the same items list, so the banner position indexes
                // it directly.
                HomeBannerAdapter bannerAdapter = new HomeBannerAdapter(getActivity(), items);
                banner.setAdapter(bannerAdapter);
                banner.setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(Object data, int position) {
                        BannerInfo bannerInfo = items.get(position);
                        String linkUrl = bannerInfo.getLinkUrl();
                        // An empty link makes the banner item inert.
                        if (linkUrl.isEmpty()) {
                            return;
                        }
                        WebActivity.launch((Activity) context, linkUrl);
                    }
                }).setIndicator(indicator);
            }

            @Override
            public void onError(HttpResult<LzyResponse<List<BannerInfo>>> response) {

            }
        });
    }

    /**
     * Shows the label of the group whose value matches the saved group id. If nothing matches,
     * the text is left as it was. If more than one matches, the last one wins.
     */
    private void loadGroupName() {
        ApiProvider.getService(LoginApi.class).getGrpList(new GrpInfoListCallback() {
            @Override
            public void onSuccess(HttpResult<LzyResponse<List<GrpInfo>>> response) {
                if (response.get().code != 0) {
                    return;
                }
                List<GrpInfo> groups = response.get().data;
                // The saved group id each group's value is compared against.
                String value = ApiProvider.getService(LoginApi.class).getGrpId();
                if (groups == null || groups.size() <= 0) {
                    return;
                }
                for (int i = 0; i < groups.size(); i++) {
                    if (TextUtils.equals(groups.get(i).getValue(), value)) {
                        grpNameText.setText(groups.get(i).getLabel());
                    }
                }
            }

            @Override
            public void onError(HttpResult<LzyResponse<List<GrpInfo>>> response) {

            }
        });
    }

    /**
     * The click listener is set on every code-0 response, even when no image was loaded.
     */
    private void loadAdImage(String url) {
        ApiProvider.getService(LoginApi.class).getAdInfo(url, new AdInfoCallback() {
            @Override
            public void onSuccess(HttpResult<LzyResponse<GuangGaoInfo>> response) {
                if (response.get().code != 0) {
                    return;
                }
                GuangGaoInfo adInfo = response.get().data;
                // Skips loading the image when the activity is gone or finishing, or when the
                // response had no data.
                if (getActivity() == null || getActivity().isFinishing() || adInfo == null) {
                    // 页面已关闭或无数据时不加载图片
                } else {
                    // 加载图片
                    Glide.with(context).load(adInfo.getImage()).into(adImage);
                }
                adImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // ad click
                        if (adInfo == null) {
                            return;
                        }
                        String linkUrl = adInfo.getLinkUrl();
                        if (linkUrl.isEmpty()) {
                            return;
                        }
                        WebActivity.launch((Activity) context, linkUrl);
                    }
                });
            }

            @Override
            public void onError(HttpResult<LzyResponse<GuangGaoInfo>> response) {

            }
        });
    }

    private void loadJinGang(Integer layoutType) {
        ApiProvider.getService(LoginApi.class).getLayoutAbilities(layoutType, new LayoutListCallback() {
            @Override
            public void onSuccess(HttpResult<LzyResponse<List<LayoutInfo>>> response) {
                if (response.get().code != 0) {
                    return;
                }
                List<LayoutInfo> layoutInfos = response.get().data;
                // The copy is the list both the adapter and the click handler index, so positions
                // match.
                ArrayList<LayoutInfo> items = new ArrayList<>();
                items.addAll(layoutInfos);

                JInGangAdapter adapter = new JInGangAdapter(context, items);
                // Create a custom GridLayoutManager that disables vertical scrolling
                GridLayoutManager layoutManager = new GridLayoutManager(context, 4) {
                    @Override
                    public boolean canScrollVertically() {
                        return false; // Disable vertical scrolling
                    }
                };
                jinGangRecycler.setLayoutManager(layoutManager);
                jinGangRecycler.setAdapter(adapter);
                adapter.setOnItemClickListener(new JInGangAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        LayoutInfo layoutInfo = items.get(position);
                        String url = layoutInfo.getAbilityUrl();
                        // An entry with an empty ability URL does nothing when tapped.
                        if (url.isEmpty()) {
                            return;
                        }

                        WebActivity.launch((Activity) context, url);
                    }
                });
            }

            @Override
            public void onError(HttpResult<LzyResponse<List<LayoutInfo>>> response) {

            }
        });
    }

    private void loadJiaLiu(String url) {
        ApiProvider.getService(LoginApi.class).getJialiuList(url, new JialiuListCallback() {
            @Override
            public void onSuccess(HttpResult<LzyResponse<List<JialiuInfo>>> response) {
                if (response.get().code != 0) {
                    return;
                }
                List<JialiuInfo> jialiu = response.get().data;
                // An empty or missing list hides the whole column section even though the layout
                // marked it as visible.
                if (jialiu == null || jialiu.size() == 0) {
                    zhuanlan3Layout.setVisibility(View.GONE);
                    return;
                }

                // The section title comes from the first item.
                zhuanlan3TitleText.setText(jialiu.get(0).getTitle());
                ArrayList<JialiuInfo> items = new ArrayList<>();
                items.addAll(jialiu);
                zhuanlan3Recycler.setLayoutManager(new LinearLayoutManager(context) {
                    @Override
                    public boolean canScrollVertically() {
                        return false;
                    }
                });

                JiaLiuDescAdapter adapter = new JiaLiuDescAdapter(context, items);

                zhuanlan3Recycler.setAdapter(adapter);
                adapter.setOnItemClickListener(new JiaLiuDescAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        JialiuInfo jialiuInfo = items.get(position);
                        String linkUrl = jialiuInfo.getLinkUrl();
                        if (linkUrl.isEmpty()) {
                            return;
                        }
                        WebActivity.launch((Activity) context, linkUrl);
                    }
                });
                // Replaces the onClick route for this view. From now on it opens consultingUrl
                // plus the first item's id instead of opening the drawer.
                moreZhuanlan3Text.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String linkUrl = consultingUrl + jialiu.get(0).getId();
                        WebActivity.launch((Activity)context, linkUrl);
                    }
                });
            }

            @Override
            public void onError(HttpResult<LzyResponse<List<JialiuInfo>>> response) {

            }
        });
    }

    private void loadFeatureItem(String url) {
        ApiProvider.getService(LoginApi.class).getHomeLayoutItem(url, new HomeLayoutCallback() {
            @Override
            public void onSuccess(HttpResult<LzyResponse<HomeLayoutItemBean>> response) {
                // 特色贴
                if (response.get().code == 0) {
                    HomeLayoutItemBean item = response.get().data;
                    updateFeatureItem(item);
                } else {
                    updateFeatureItem(null);
                }
            }

            @Override
            public void onError(HttpResult<LzyResponse<HomeLayoutItemBean>> response) {
                updateFeatureItem(null);
            }
        });
    }

    private void updateFeatureItem(HomeLayoutItemBean item) {
        // A null item keeps the earlier feature item, so the banner click keeps its old target.
        if (item == null) {
            return;
        }
        featureItem = item;
        binding.recommendBuydrugLayout.buydrugBanner.bannerTitle.setText(item.getTitle());
        // ImageLoaderImpl loads the image with the current activity.
        ImageLoaderImpl.getInstance().loadImage(getActivity(), item.getImage(), binding.recommendBuydrugLayout.buydrugBanner.bannerImage);
        binding.recommendBuydrugLayout.buydrugBanner.bannerTitle.setText(item.getTitle());
    }

    private void loadLayoutItems(String url) {
        ApiProvider.getService(LoginApi.class).getHomeLayoutList(url, new HomeLayoutListCallback() {
            @Override
            public void onSuccess(HttpResult<LzyResponse<List<HomeLayoutItemBean>>> response) {
                // Same fallback as the feature item: failure passes null, and showTopLayoutItems
                // then leaves the cards unchanged.
                if (response.get().code == 0) {
                    showTopLayoutItems(response.get().data);
                } else {
                    showTopLayoutItems(null);
                }
            }

            @Override
            public void onError(HttpResult<LzyResponse<List<HomeLayoutItemBean>>> response) {
                showTopLayoutItems(null);
            }
        });
    }

    /**
     * Hands the small-case request for one case item id to the view model.
     */
    private void loadSmallCaseItems(String url) {
        viewModel.loadInsureSmallCases(url);
    }

    // 我的优惠劵
    private void loadCoupons(String url) {
        ApiProvider.getService(LoginApi.class).getHomeCoupons(url, new HomeCouponListCallback() {
            @Override
            public void onSuccess(HttpResult<LzyResponse<List<HomeCouponItemBean>>> response) {
                // Only code 0 updates the list. Errors and other codes keep the coupons already
                // shown.
                if (response.get().code == 0) {
                    showCoupons(response.get().data);
                }
            }

            @Override
            public void onError(HttpResult<LzyResponse<List<HomeCouponItemBean>>> response) {

            }
        });
    }

    /**
     * Called on first load and on every resume, so each call builds a fresh layout manager and
     * adapter. The items list captured by the listener matches the adapter's list.
     */
    private void showCoupons(List<HomeCouponItemBean> items) {
        if (items != null && items.size() > 0) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            binding.couponLayout.couponRecycler.setLayoutManager(layoutManager);

            couponAdapter = new HomeCouponAdapter(getActivity(), items);
            binding.couponLayout.couponRecycler.setAdapter(couponAdapter);
            binding.couponLayout.couponContainer.setVisibility(View.VISIBLE);

            // Registers the receive button as a child click view. Taps are handled by the item
            // click listener set next.
            couponAdapter.addChildClickViewIds(R.id.tv_now_get);
            couponAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                    // 优惠券列表
                    if (items.get(position).getMemberReceivedNum() <= 0) {
                        selectedCouponPosition = position;
                        receiveCoupon(items.get(position));
                    } else {
                        openCouponLink(items.get(position));
                    }
                }
            });
        } else {
            // With no coupons the whole section hides, even though the layout marked it visible.
            binding.couponLayout.couponContainer.setVisibility(View.GONE);
        }
    }

    private void refreshCouponAfterReceive() {
        // Example: a tap on position 2 stores 2. After a successful receive, item 2's count is set
        // to 1, it is removed and reinserted at index 2 so the row rebinds, and the field returns
        // to -1.
        if (selectedCouponPosition != -1) {
            HomeCouponItemBean updatedItem = couponAdapter.getData().get(selectedCouponPosition);
            updatedItem.setMemberReceivedNum(1);
            couponAdapter.removeAt(selectedCouponPosition);
            couponAdapter.addData(selectedCouponPosition, updatedItem);
            selectedCouponPosition = -1;
        }
    }

    private void receiveCoupon(HomeCouponItemBean item) {
        ApiProvider.getService(LoginApi.class).receiveCoupon(item.getId(), new BooleanCallback() {
            @Override
            public void onSuccess(HttpResult<LzyResponse<Boolean>> response) {
                // Only code 0 marks the coupon received. On failure the stored position stays
                // until the next successful receive.
                if (response.get().code == 0) {
                    // success
                    refreshCouponAfterReceive();
                }
            }

            @Override
            public void onError(HttpResult<LzyResponse<Boolean>> response) {

            }
        });
    }

    private void openCouponLink(HomeCouponItemBean item) {
        // This default product-list link is used for every coupon type not listed below.
        String linkUrl = "https://portal.example/pages/product/productList/productList?cate=0";
        int couponType = item.getCouponType();
        switch (couponType) {
            // Types 2 and 3 add the seller and product ids to the query.
            case 2:
            case 3:
                linkUrl = "https://portal.example/pages/product/productList/productList?cate=0&sellersId="
                        + item.getSellersId() + "&productsId=" + item.getProductsId();
                break;
            // Types 6 and 7 add sellerId on top of the seller and product ids.
            case 6:
            case 7:
                linkUrl = "https://portal.example/pages/product/productList/productList?cate=0&sellersId="
                        + item.getSellersId() + "&productsId=" + item.getProductsId() + "&sellerId=" + item.getSellerId();
                break;
        }
        WebActivity.launch(getActivity(), linkUrl);
    }

    private void showTopLayoutItems(List<HomeLayoutItemBean> items) {
        // A null or empty list leaves layoutItems and the cards unchanged.
        if (items != null && items.size() > 0) {
            layoutItems = items;
            HomeLayoutItemBean firstItem = items.get(0);
            if (firstItem != null) {
                binding.recommendBuydrugLayout.buydrugCards.cardTitle.setText(firstItem.getTitle());
                binding.recommendBuydrugLayout.buydrugCards.cardSubtitle.setText(firstItem.getSubTitle());
                ImageLoaderImpl.getInstance().loadImage(getActivity(), firstItem.getImage(), binding.recommendBuydrugLayout.buydrugCards.cardImageFirst);
            }

            // With a single item, the second card keeps whatever image it had.
            HomeLayoutItemBean secondItem = items.size() > 1 ? items.get(1) : null;
            if (secondItem != null) {
                ImageLoaderImpl.getInstance().loadImage(getActivity(), secondItem.getImage(), binding.recommendBuydrugLayout.buydrugCards.cardImageSecond);
            }
        }
    }

    /**
     * Backs type 31. It uses the same list endpoint as loadLayoutItems, but the result fills the
     * health layout's activity banner.
     */
    private void loadTopLayout(String url) {
        ApiProvider.getService(LoginApi.class).getHomeLayoutList(url, new HomeLayoutListCallback() {
            @Override
            public void onSuccess(HttpResult<LzyResponse<List<HomeLayoutItemBean>>> response) {
                if (response.get().code == 0) {
                    showActivityBanner(response.get().data);
                } else {
                    showActivityBanner(null);
                }
            }

            @Override
            public void onError(HttpResult<LzyResponse<List<HomeLayoutItemBean>>> response) {
                showActivityBanner(null);
            }
        });
    }

    private void showActivityBanner(List<HomeLayoutItemBean> items) {
        // A null or empty list leaves the activity banner as it was.
        if (items != null && items.size() > 0) {
            HomeActivityBannerAdapter bannerAdapter = new HomeActivityBannerAdapter(getActivity(), items);
            binding.healthLayout.activityBanner.setAdapter(bannerAdapter);
            binding.healthLayout.activityBanner.setIndicator(binding.healthLayout.indicator, false);
            binding.healthLayout.activityBanner.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(Object data, int position) {
                    // Banner items whose isLink is "2" are shown but do not navigate.
                    if (!TextUtils.equals("2", items.get(position).getIsLink())) {
                        WebActivity.launch(getContext(), items.get(position).getLinkUrl());
                    }
                }
            });
        }
    }

    private void showInsureBigCases(List<HomeIRCaseItemBean> items) {
        // The first case's small cases are shown on load, before any tap. Each tap marks the
        // tapped case selected and redraws the whole list.
        if (items != null && items.size() > 0) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            binding.insureRecommendLayout.bigCaseRecycler.setLayoutManager(layoutManager);

            bigCaseAdapter = new HomeInsureRecommendBigCaseAdapter(getActivity(), items);
            binding.insureRecommendLayout.bigCaseRecycler.setAdapter(bigCaseAdapter);
            bigCaseAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                    // 案例列表大item
                    bigCaseAdapter.setSelectedIndex(position);
                    bigCaseAdapter.notifyDataSetChanged();
                    // Swaps the small-case row for the tapped case's own list.
                    showInsureSmallCases(items.get(position).getCaseItemList());
                }
            });

            showInsureSmallCases(items.get(0).getCaseItemList());
        }
    }

    private void showInsureSmallCases(List<HomeIRSCaseItemBean> items) {
        // A null or empty small-case list leaves the previous row in place.
        if (items != null && items.size() > 0) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            binding.insureRecommendLayout.smallCaseRecycler.setLayoutManager(layoutManager);

            HomeInsureRecommendSmallCaseAdapter adapter = new HomeInsureRecommendSmallCaseAdapter(getActivity(), items);
            binding.insureRecommendLayout.smallCaseRecycler.setAdapter(adapter);
            adapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter_, @NonNull View view, int position) {
                    // 案例列表小item
                    adapter.setSelectedIndex(position);
                    adapter.notifyDataSetChanged();
                    // Each tap, like the initial load below, asks the view model for the tapped
                    // item's cases by its caseItemId.
                    loadSmallCaseItems(items.get(position).getCaseItemId());
                }
            });

            loadSmallCaseItems(items.get(0).getCaseItemId());
        }
    }

    private void showHealthInfo(List<HealthItemBean> items) {
        // Only the first item is shown, and the same item backs the info click area's link.
        if (items != null && items.size() > 0) {
            HealthItemBean firstItem = items.get(0);
            if (firstItem != null) {
                binding.healthLayout.evaluationSecond.infoTitleText.setText("健康资讯");
                binding.healthLayout.evaluationSecond.infoNameText.setText(firstItem.getInformationName());
                ImageLoaderImpl.getInstance().loadImage(getActivity(), firstItem.getImage(), binding.healthLayout.evaluationSecond.infoImage);
            }
        }
    }

    private void showHealthEvaluation(List<HealthEvaluationItemBean> items) {
        // Only the first evaluation is shown. Its url field is used as the image source.
        if (items != null && items.size() > 0) {
            HealthEvaluationItemBean firstItem = items.get(0);
            if (firstItem != null) {
                binding.healthLayout.evaluationFirst.evaluationTitleText.setText("健康测评");
                binding.healthLayout.evaluationFirst.evaluationNameText.setText(firstItem.getTitleName());
                ImageLoaderImpl.getInstance().loadImage(getActivity(), firstItem.getUrl(), binding.healthLayout.evaluationFirst.evaluationImage);
            }
        }
    }

    private void showInsureList(List<HomeIRListItemBean> items) {
        // An empty result hides only the list recycler. The insure container's visibility stays as
        // applyLayoutChild set it.
        if (items != null && items.size() > 0) {
            binding.insureRecommendLayout.listRecycler.setVisibility(View.VISIBLE);
            binding.insureRecommendLayout.listRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
            HomeInsureRecommendAdapter adapter = new HomeInsureRecommendAdapter(getActivity(), items);
            binding.insureRecommendLayout.listRecycler.setAdapter(adapter);
            adapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter_, @NonNull View view, int position) {
                    // 保险推荐列表
                    WebActivity.launch(HomeFragment.this.getContext(), items.get(position).getLinkUrl());
                }
            });
        } else {
            binding.insureRecommendLayout.listRecycler.setVisibility(View.GONE);
        }
    }

    private void loadUnreadCount() {
        ApiProvider.getService(LoginApi.class).getNoticeIndex(new StringValueCallback() {
            @Override
            public void onSuccess(HttpResult<LzyResponse<String>> response) {
                if (response.get().code == 0) {
                    String value = response.get().data;
                    // An empty value or "0" hides the red dot. Any other string, such as "12", is
                    // shown as it is. A non-zero code or an error leaves the dot unchanged.
                    if (TextUtils.isEmpty(value) || TextUtils.equals("0", value)) {
                        redDotText.setVisibility(View.GONE);
                    } else {
                        redDotText.setText("" + value);
                        redDotText.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onError(HttpResult<LzyResponse<String>> response) {

            }
        });
    }
}
