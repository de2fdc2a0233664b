/*
 * Maps this module's layout resource ids and layout tag strings to the binding classes that data
 * binding builds for them. A static SparseIntArray turns each R.layout id into a local number from
 * 1 to 42. getDataBinder switches on that number, checks the root view's tag string and constructs
 * the matching binding from the component and the view. getLayoutId goes the other way, from a tag
 * string to its R.layout id through a HashMap, and convertBrIdToString turns the binding-variable
 * ids 0 and 1 into their names. Adding a layout takes four matching edits: a constant, a lookup
 * entry, a switch case and a tag-map key.
 */
package com.zalnenia.lovelink;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zalnenia.lovelink.databinding.ActivityChangeLoginPasswordLayoutBindingImpl;
import com.zalnenia.lovelink.databinding.ActivityChangePasswordLayoutBindingImpl;
import com.zalnenia.lovelink.databinding.ActivityChangeSureLoginPasswordLayoutBindingImpl;
import com.zalnenia.lovelink.databinding.ActivityGestureLoginPasswordLayoutBindingImpl;
import com.zalnenia.lovelink.databinding.ActivityGesturePasswordLayoutBindingImpl;
import com.zalnenia.lovelink.databinding.ActivityGesturePasswordSwitchLayoutBindingImpl;
import com.zalnenia.lovelink.databinding.ActivityLoginDeviceLayoutBindingImpl;
import com.zalnenia.lovelink.databinding.ActivityLoginGesturePasswordLayoutBindingImpl;
import com.zalnenia.lovelink.databinding.ActivityNewMessageLayoutBindingImpl;
import com.zalnenia.lovelink.databinding.ActivityPrivacyAgreementLayoutBindingImpl;
import com.zalnenia.lovelink.databinding.ActivityPrivacyLayoutBindingImpl;
import com.zalnenia.lovelink.databinding.ActivitySettingBindingImpl;
import com.zalnenia.lovelink.databinding.ActivityTitleLayoutBindingImpl;
import com.zalnenia.lovelink.databinding.ActivityWebBindingImpl;
import com.zalnenia.lovelink.databinding.ActivityWebactivityThirdBindingImpl;
import com.zalnenia.lovelink.databinding.CouponItemLayoutBindingImpl;
import com.zalnenia.lovelink.databinding.FragmentHomeBindingImpl;
import com.zalnenia.lovelink.databinding.FragmentHomeInsureRecommendLayoutBindingImpl;
import com.zalnenia.lovelink.databinding.HomeActivityBannerItemLayoutBindingImpl;
import com.zalnenia.lovelink.databinding.HomeActivityHealthLayoutBindingImpl;
import com.zalnenia.lovelink.databinding.HomeBannerItemLayoutBindingImpl;
import com.zalnenia.lovelink.databinding.HomeBuyDrugLayoutBindingImpl;
import com.zalnenia.lovelink.databinding.HomeCouponLayoutBindingImpl;
import com.zalnenia.lovelink.databinding.HomeHealthEvaluationLayoutBindingImpl;
import com.zalnenia.lovelink.databinding.HomeHealthLayoutBindingImpl;
import com.zalnenia.lovelink.databinding.HomeInsureLableItemLayoutBindingImpl;
import com.zalnenia.lovelink.databinding.HomeInsureRecommendItemLayoutBindingImpl;
import com.zalnenia.lovelink.databinding.HomeInsureRecommendLayoutBindingImpl;
import com.zalnenia.lovelink.databinding.HomeRecommendBuydrugLayoutBindingImpl;
import com.zalnenia.lovelink.databinding.HomeRecommendLayoutBindingImpl;
import com.zalnenia.lovelink.databinding.HomeRfBigTabItemLayoutBindingImpl;
import com.zalnenia.lovelink.databinding.HomeRfTabItemLayoutBindingImpl;
import com.zalnenia.lovelink.databinding.ItemLayoutBindingImpl;
import com.zalnenia.lovelink.databinding.LoginDeviceItemLayoutBindingImpl;
import com.zalnenia.lovelink.databinding.NoBgItemLayoutBindingImpl;
import com.zalnenia.lovelink.databinding.PermissionMessageLayoutBindingImpl;
import com.zalnenia.lovelink.databinding.PopHomeAdvertLayoutBindingImpl;
import com.zalnenia.lovelink.databinding.ShareLayoutBindingImpl;
import com.zalnenia.lovelink.databinding.TwoItemLayoutBindingImpl;
import com.zalnenia.lovelink.databinding.UpdateItemLayoutBindingImpl;
import com.zalnenia.lovelink.databinding.UpdateLayoutBindingImpl;
import com.zalnenia.lovelink.databinding.WebviewLayoutBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds no instance state; every table is static, so any number of instances share the same
 * lookups and answer alike.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbers start at 1 and run without gaps to 42. getDataBinder treats 0 as an unknown
   * layout, because 0 is what SparseIntArray.get returns for an absent key, so a new layout must
   * take an unused positive number.
   */
  private static final int LAYOUT_ACTIVITYCHANGELOGINPASSWORDLAYOUT = 1;

  private static final int LAYOUT_ACTIVITYCHANGEPASSWORDLAYOUT = 2;

  private static final int LAYOUT_ACTIVITYCHANGESURELOGINPASSWORDLAYOUT = 3;

  private static final int LAYOUT_ACTIVITYGESTURELOGINPASSWORDLAYOUT = 4;

  private static final int LAYOUT_ACTIVITYGESTUREPASSWORDLAYOUT = 5;

  private static final int LAYOUT_ACTIVITYGESTUREPASSWORDSWITCHLAYOUT = 6;

  private static final int LAYOUT_ACTIVITYLOGINDEVICELAYOUT = 7;

  private static final int LAYOUT_ACTIVITYLOGINGESTUREPASSWORDLAYOUT = 8;

  private static final int LAYOUT_ACTIVITYNEWMESSAGELAYOUT = 9;

  private static final int LAYOUT_ACTIVITYPRIVACYAGREEMENTLAYOUT = 10;

  private static final int LAYOUT_ACTIVITYPRIVACYLAYOUT = 11;

  private static final int LAYOUT_ACTIVITYSETTING = 12;

  private static final int LAYOUT_ACTIVITYTITLELAYOUT = 13;

  private static final int LAYOUT_ACTIVITYWEB = 14;

  private static final int LAYOUT_ACTIVITYWEBACTIVITYTHIRD = 15;

  private static final int LAYOUT_COUPONITEMLAYOUT = 16;

  private static final int LAYOUT_FRAGMENTHOME = 17;

  private static final int LAYOUT_FRAGMENTHOMEINSURERECOMMENDLAYOUT = 18;

  private static final int LAYOUT_HOMEACTIVITYBANNERITEMLAYOUT = 19;

  private static final int LAYOUT_HOMEACTIVITYHEALTHLAYOUT = 20;

  private static final int LAYOUT_HOMEBANNERITEMLAYOUT = 21;

  private static final int LAYOUT_HOMEBUYDRUGLAYOUT = 22;

  private static final int LAYOUT_HOMECOUPONLAYOUT = 23;

  private static final int LAYOUT_HOMEHEALTHEVALUATIONLAYOUT = 24;

  private static final int LAYOUT_HOMEHEALTHLAYOUT = 25;

  private static final int LAYOUT_HOMEINSURELABLEITEMLAYOUT = 26;

  private static final int LAYOUT_HOMEINSURERECOMMENDITEMLAYOUT = 27;

  private static final int LAYOUT_HOMEINSURERECOMMENDLAYOUT = 28;

  private static final int LAYOUT_HOMERECOMMENDBUYDRUGLAYOUT = 29;

  private static final int LAYOUT_HOMERECOMMENDLAYOUT = 30;

  private static final int LAYOUT_HOMERFBIGTABITEMLAYOUT = 31;

  private static final int LAYOUT_HOMERFTABITEMLAYOUT = 32;

  private static final int LAYOUT_ITEMLAYOUT = 33;

  private static final int LAYOUT_LOGINDEVICEITEMLAYOUT = 34;

  private static final int LAYOUT_NOBGITEMLAYOUT = 35;

  private static final int LAYOUT_PERMISSIONMESSAGELAYOUT = 36;

  private static final int LAYOUT_POPHOMEADVERTLAYOUT = 37;

  private static final int LAYOUT_SHARELAYOUT = 38;

  private static final int LAYOUT_TWOITEMLAYOUT = 39;

  private static final int LAYOUT_UPDATEITEMLAYOUT = 40;

  private static final int LAYOUT_UPDATELAYOUT = 41;

  /**
   * 42 is both the highest local number and the count of layouts, and it matches the initial
   * capacity given to each lookup table.
   */
  private static final int LAYOUT_WEBVIEWLAYOUT = 42;

  /**
   * Keyed by R.layout resource id and valued by a local number above; presizing to 42 lets every
   * entry from the static block fit without the array growing.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(42);

  static {
    // Each put pairs one resource id with one constant. A repeated resource id would overwrite the
    // earlier entry, and a layout left out here makes getDataBinder return null for it even though
    // its switch case exists.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zalnenia.lovelink.R.layout.activity_change_login_password_layout, LAYOUT_ACTIVITYCHANGELOGINPASSWORDLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zalnenia.lovelink.R.layout.activity_change_password_layout, LAYOUT_ACTIVITYCHANGEPASSWORDLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zalnenia.lovelink.R.layout.activity_change_sure_login_password_layout, LAYOUT_ACTIVITYCHANGESURELOGINPASSWORDLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zalnenia.lovelink.R.layout.activity_gesture_login_password_layout, LAYOUT_ACTIVITYGESTURELOGINPASSWORDLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zalnenia.lovelink.R.layout.activity_gesture_password_layout, LAYOUT_ACTIVITYGESTUREPASSWORDLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zalnenia.lovelink.R.layout.activity_gesture_password_switch_layout, LAYOUT_ACTIVITYGESTUREPASSWORDSWITCHLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zalnenia.lovelink.R.layout.activity_login_device_layout, LAYOUT_ACTIVITYLOGINDEVICELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zalnenia.lovelink.R.layout.activity_login_gesture_password_layout, LAYOUT_ACTIVITYLOGINGESTUREPASSWORDLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zalnenia.lovelink.R.layout.activity_new_message_layout, LAYOUT_ACTIVITYNEWMESSAGELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zalnenia.lovelink.R.layout.activity_privacy_agreement_layout, LAYOUT_ACTIVITYPRIVACYAGREEMENTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zalnenia.lovelink.R.layout.activity_privacy_layout, LAYOUT_ACTIVITYPRIVACYLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zalnenia.lovelink.R.layout.activity_setting, LAYOUT_ACTIVITYSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zalnenia.lovelink.R.layout.activity_title_layout, LAYOUT_ACTIVITYTITLELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zalnenia.lovelink.R.layout.activity_web, LAYOUT_ACTIVITYWEB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zalnenia.lovelink.R.layout.activity_webactivity_third, LAYOUT_ACTIVITYWEBACTIVITYTHIRD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zalnenia.lovelink.R.layout.coupon_item_layout, LAYOUT_COUPONITEMLAYOUT);
    // Example: R.layout.fragment_home is stored with value 17, so a later getDataBinder call for
    // that id lands on the LAYOUT_FRAGMENTHOME case.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zalnenia.lovelink.R.layout.fragment_home, LAYOUT_FRAGMENTHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zalnenia.lovelink.R.layout.fragment_home_insure_recommend_layout, LAYOUT_FRAGMENTHOMEINSURERECOMMENDLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zalnenia.lovelink.R.layout.home_activity_banner_item_layout, LAYOUT_HOMEACTIVITYBANNERITEMLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zalnenia.lovelink.R.layout.home_activity_health_layout, LAYOUT_HOMEACTIVITYHEALTHLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zalnenia.lovelink.R.layout.home_banner_item_layout, LAYOUT_HOMEBANNERITEMLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zalnenia.lovelink.R.layout.home_buy_drug_layout, LAYOUT_HOMEBUYDRUGLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zalnenia.lovelink.R.layout.home_coupon_layout, LAYOUT_HOMECOUPONLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zalnenia.lovelink.R.layout.home_health_evaluation_layout, LAYOUT_HOMEHEALTHEVALUATIONLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zalnenia.lovelink.R.layout.home_health_layout, LAYOUT_HOMEHEALTHLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zalnenia.lovelink.R.layout.home_insure_lable_item_layout, LAYOUT_HOMEINSURELABLEITEMLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zalnenia.lovelink.R.layout.home_insure_recommend_item_layout, LAYOUT_HOMEINSURERECOMMENDITEMLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zalnenia.lovelink.R.layout.home_insure_recommend_layout, LAYOUT_HOMEINSURERECOMMENDLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zalnenia.lovelink.R.layout.home_recommend_buydrug_layout, LAYOUT_HOMERECOMMENDBUYDRUGLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zalnenia.lovelink.R.layout.home_recommend_layout, LAYOUT_HOMERECOMMENDLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zalnenia.lovelink.R.layout.home_rf_big_tab_item_layout, LAYOUT_HOMERFBIGTABITEMLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zalnenia.lovelink.R.layout.home_rf_tab_item_layout, LAYOUT_HOMERFTABITEMLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zalnenia.lovelink.R.layout.item_layout, LAYOUT_ITEMLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zalnenia.lovelink.R.layout.login_device_item_layout, LAYOUT_LOGINDEVICEITEMLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zalnenia.lovelink.R.layout.no_bg_item_layout, LAYOUT_NOBGITEMLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zalnenia.lovelink.R.layout.permission_message_layout, LAYOUT_PERMISSIONMESSAGELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zalnenia.lovelink.R.layout.pop_home_advert_layout, LAYOUT_POPHOMEADVERTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zalnenia.lovelink.R.layout.share_layout, LAYOUT_SHARELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zalnenia.lovelink.R.layout.two_item_layout, LAYOUT_TWOITEMLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zalnenia.lovelink.R.layout.update_item_layout, LAYOUT_UPDATEITEMLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zalnenia.lovelink.R.layout.update_layout, LAYOUT_UPDATELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zalnenia.lovelink.R.layout.webview_layout, LAYOUT_WEBVIEWLAYOUT);
  }

  /**
   * Returns a new list on each call, holding two other mappers: the base adapters mapper from
   * androidx data binding and the mapper from the com.chad.library package.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 2 matches the two adds below, so the list never grows.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    return result;
  }

  /**
   * Builds the binding for a single root view in three steps: the resource id picks a case, the
   * tag must equal that layout's string, and the matching binding class is built from the
   * component and the view. For a layout missing from INTERNAL_LAYOUT_ID_LOOKUP it returns null
   * without reading the view.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 for any id never put, so an id this module doesn't list yields
    // 0 here.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // The lookup comes before the tag read. As a result, a tagless view from an unlisted layout
    // gets null rather than an exception.
    if(localizedLayoutId > 0) {
      // The tag is read once and then compared against a fixed string in each case. The accepted
      // strings are the same ones used as keys in InnerLayoutIdLookup.
      final Object tag = view.getTag();
      // A listed layout whose root view has no tag can't be matched to a binding, so this throws
      // instead of returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every case has the same shape. If the tag equals "layout/<name>_0", the binding is built
      // and returned; otherwise an IllegalArgumentException naming the layout and the received tag
      // is thrown. No case falls through to the next.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYCHANGELOGINPASSWORDLAYOUT: {
          // The string literal sits on the left of equals, so a tag of another type, such as an
          // Integer, simply fails the match and reaches the throw below.
          if ("layout/activity_change_login_password_layout_0".equals(tag)) {
            return new ActivityChangeLoginPasswordLayoutBindingImpl(component, view);
          }
          // The message includes the received tag, so a view from a different layout, or one whose
          // tag was changed in code, shows up by its actual value.
          throw new IllegalArgumentException("The tag for activity_change_login_password_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCHANGEPASSWORDLAYOUT: {
          if ("layout/activity_change_password_layout_0".equals(tag)) {
            return new ActivityChangePasswordLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_change_password_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCHANGESURELOGINPASSWORDLAYOUT: {
          if ("layout/activity_change_sure_login_password_layout_0".equals(tag)) {
            return new ActivityChangeSureLoginPasswordLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_change_sure_login_password_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYGESTURELOGINPASSWORDLAYOUT: {
          if ("layout/activity_gesture_login_password_layout_0".equals(tag)) {
            return new ActivityGestureLoginPasswordLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_gesture_login_password_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYGESTUREPASSWORDLAYOUT: {
          if ("layout/activity_gesture_password_layout_0".equals(tag)) {
            return new ActivityGesturePasswordLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_gesture_password_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYGESTUREPASSWORDSWITCHLAYOUT: {
          if ("layout/activity_gesture_password_switch_layout_0".equals(tag)) {
            return new ActivityGesturePasswordSwitchLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_gesture_password_switch_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLOGINDEVICELAYOUT: {
          if ("layout/activity_login_device_layout_0".equals(tag)) {
            return new ActivityLoginDeviceLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_login_device_layout is invalid. Received: " + tag);
        }
        // This tag differs from the activity_gesture_login_password_layout tag only in word order.
        // Exact equality keeps each one to its own case and binding class.
        case  LAYOUT_ACTIVITYLOGINGESTUREPASSWORDLAYOUT: {
          if ("layout/activity_login_gesture_password_layout_0".equals(tag)) {
            return new ActivityLoginGesturePasswordLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_login_gesture_password_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYNEWMESSAGELAYOUT: {
          if ("layout/activity_new_message_layout_0".equals(tag)) {
            return new ActivityNewMessageLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_new_message_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPRIVACYAGREEMENTLAYOUT: {
          if ("layout/activity_privacy_agreement_layout_0".equals(tag)) {
            return new ActivityPrivacyAgreementLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_privacy_agreement_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPRIVACYLAYOUT: {
          if ("layout/activity_privacy_layout_0".equals(tag)) {
            return new ActivityPrivacyLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_privacy_layout is invalid. Received: " + tag);
        }
        // This tag is "layout/activity_setting_0". Each literal must match its InnerLayoutIdLookup
        // key exactly, because getLayoutId and this check read the same string.
        case  LAYOUT_ACTIVITYSETTING: {
          if ("layout/activity_setting_0".equals(tag)) {
            return new ActivitySettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTITLELAYOUT: {
          if ("layout/activity_title_layout_0".equals(tag)) {
            return new ActivityTitleLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_title_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWEB: {
          if ("layout/activity_web_0".equals(tag)) {
            return new ActivityWebBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_web is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWEBACTIVITYTHIRD: {
          if ("layout/activity_webactivity_third_0".equals(tag)) {
            return new ActivityWebactivityThirdBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_webactivity_third is invalid. Received: " + tag);
        }
        case  LAYOUT_COUPONITEMLAYOUT: {
          if ("layout/coupon_item_layout_0".equals(tag)) {
            return new CouponItemLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for coupon_item_layout is invalid. Received: " + tag);
        }
        // Trace: getDataBinder(c, v, R.layout.fragment_home) looks up 17, and if v.getTag()
        // returns "layout/fragment_home_0", a FragmentHomeBindingImpl for c and v comes back. Any
        // other tag, for instance "layout/fragment_home_1", is thrown as invalid.
        case  LAYOUT_FRAGMENTHOME: {
          if ("layout/fragment_home_0".equals(tag)) {
            return new FragmentHomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHOMEINSURERECOMMENDLAYOUT: {
          if ("layout/fragment_home_insure_recommend_layout_0".equals(tag)) {
            return new FragmentHomeInsureRecommendLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home_insure_recommend_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_HOMEACTIVITYBANNERITEMLAYOUT: {
          if ("layout/home_activity_banner_item_layout_0".equals(tag)) {
            return new HomeActivityBannerItemLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_activity_banner_item_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_HOMEACTIVITYHEALTHLAYOUT: {
          if ("layout/home_activity_health_layout_0".equals(tag)) {
            return new HomeActivityHealthLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_activity_health_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_HOMEBANNERITEMLAYOUT: {
          if ("layout/home_banner_item_layout_0".equals(tag)) {
            return new HomeBannerItemLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_banner_item_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_HOMEBUYDRUGLAYOUT: {
          if ("layout/home_buy_drug_layout_0".equals(tag)) {
            return new HomeBuyDrugLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_buy_drug_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_HOMECOUPONLAYOUT: {
          if ("layout/home_coupon_layout_0".equals(tag)) {
            return new HomeCouponLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_coupon_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_HOMEHEALTHEVALUATIONLAYOUT: {
          if ("layout/home_health_evaluation_layout_0".equals(tag)) {
            return new HomeHealthEvaluationLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_health_evaluation_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_HOMEHEALTHLAYOUT: {
          if ("layout/home_health_layout_0".equals(tag)) {
            return new HomeHealthLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_health_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_HOMEINSURELABLEITEMLAYOUT: {
          if ("layout/home_insure_lable_item_layout_0".equals(tag)) {
            return new HomeInsureLableItemLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_insure_lable_item_layout is invalid. Received: " + tag);
        }
        // home_insure_recommend_item_layout, home_insure_recommend_layout and
        // fragment_home_insure_recommend_layout share most of their names. Because the match is on
        // the whole string and not a prefix, each tag reaches only its own binding.
        case  LAYOUT_HOMEINSURERECOMMENDITEMLAYOUT: {
          if ("layout/home_insure_recommend_item_layout_0".equals(tag)) {
            return new HomeInsureRecommendItemLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_insure_recommend_item_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_HOMEINSURERECOMMENDLAYOUT: {
          if ("layout/home_insure_recommend_layout_0".equals(tag)) {
            return new HomeInsureRecommendLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_insure_recommend_layout is invalid. Received: " + tag);
        }
        // Kept apart from the home_buy_drug_layout case by the full tag string, even though both
        // names refer to buying drugs.
        case  LAYOUT_HOMERECOMMENDBUYDRUGLAYOUT: {
          if ("layout/home_recommend_buydrug_layout_0".equals(tag)) {
            return new HomeRecommendBuydrugLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_recommend_buydrug_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_HOMERECOMMENDLAYOUT: {
          if ("layout/home_recommend_layout_0".equals(tag)) {
            return new HomeRecommendLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_recommend_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_HOMERFBIGTABITEMLAYOUT: {
          if ("layout/home_rf_big_tab_item_layout_0".equals(tag)) {
            return new HomeRfBigTabItemLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_rf_big_tab_item_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_HOMERFTABITEMLAYOUT: {
          if ("layout/home_rf_tab_item_layout_0".equals(tag)) {
            return new HomeRfTabItemLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_rf_tab_item_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLAYOUT: {
          if ("layout/item_layout_0".equals(tag)) {
            return new ItemLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_LOGINDEVICEITEMLAYOUT: {
          if ("layout/login_device_item_layout_0".equals(tag)) {
            return new LoginDeviceItemLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for login_device_item_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_NOBGITEMLAYOUT: {
          if ("layout/no_bg_item_layout_0".equals(tag)) {
            return new NoBgItemLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for no_bg_item_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_PERMISSIONMESSAGELAYOUT: {
          if ("layout/permission_message_layout_0".equals(tag)) {
            return new PermissionMessageLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for permission_message_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_POPHOMEADVERTLAYOUT: {
          if ("layout/pop_home_advert_layout_0".equals(tag)) {
            return new PopHomeAdvertLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pop_home_advert_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_SHARELAYOUT: {
          if ("layout/share_layout_0".equals(tag)) {
            return new ShareLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for share_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_TWOITEMLAYOUT: {
          if ("layout/two_item_layout_0".equals(tag)) {
            return new TwoItemLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for two_item_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_UPDATEITEMLAYOUT: {
          if ("layout/update_item_layout_0".equals(tag)) {
            return new UpdateItemLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for update_item_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_UPDATELAYOUT: {
          if ("layout/update_layout_0".equals(tag)) {
            return new UpdateLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for update_layout is invalid. Received: " + tag);
        }
        // This is the last case. A local number outside 1 to 42 would match no case and drop
        // through to return null, although the lookup only ever yields those numbers or 0.
        case  LAYOUT_WEBVIEWLAYOUT: {
          if ("layout/webview_layout_0".equals(tag)) {
            return new WebviewLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for webview_layout is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout ids missing from INTERNAL_LAYOUT_ID_LOOKUP. Every listed layout
    // either returns a binding or throws inside the switch.
    return null;
  }

  /**
   * Variant taking several root views. Only views[0] supplies the tag that is checked.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, which also keeps the views[0] read
    // below from failing.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Same guard as the single-view method: for unlisted layouts it returns null without reading
    // any tag.
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      // A listed layout whose first view has no tag throws here, as in the single-view method.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
      }
    }
    // The switch above lists no layouts, so every input that doesn't throw earlier ends here with
    // null.
    return null;
  }

  /**
   * The reverse of the tag check: turns a tag string into its R.layout id. A null tag, or a string
   * not in the map, gives 0, the same value INTERNAL_LAYOUT_ID_LOOKUP yields for an unknown id, so
   * callers see a single not-found value.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 here; HashMap.get(null) would also find nothing, since null was never
    // put as a key.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null test comes first because unboxing a null Integer would throw NullPointerException.
    // Example: "layout/activity_web_0" gives R.layout.activity_web, and "layout/activity_web_1"
    // gives 0.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Returns the name for a binding-variable id: 0 gives "_all", 1 gives "listener", and any other
   * id, including a negative one, gives null, which is SparseArray's result for an absent key.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Kept in a nested class so the table is filled the first time convertBrIdToString touches
   * sKeys, not when DataBinderMapperImpl loads. Java initializes a static nested class on first
   * use of its static field.
   */
  private static class InnerBrLookup {
    /**
     * Capacity 2 matches the two ids put below, so the array never grows.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      // Keys ascend from 0 with no gaps, so each key's position in the SparseArray equals the key
      // itself.
      sKeys.put(0, "_all");
      sKeys.put(1, "listener");
    }
  }

  /**
   * Same lazy pattern as InnerBrLookup: the map is filled on the first getLayoutId call with a
   * non-null tag, not when the outer class loads.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Initial capacity 42 rounds up to a table of 64 buckets with a resize threshold of 48 at the
     * default 0.75 load factor. The 42 puts below therefore never trigger a rehash.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(42);

    static {
      // Each key is the exact literal that the matching getDataBinder case compares against, and
      // each value is the resource id stored in INTERNAL_LAYOUT_ID_LOOKUP. A tag resolved here and
      // passed back into getDataBinder with the same view therefore reaches that same case and
      // succeeds.
      sKeys.put("layout/activity_change_login_password_layout_0", com.zalnenia.lovelink.R.layout.activity_change_login_password_layout);
      sKeys.put("layout/activity_change_password_layout_0", com.zalnenia.lovelink.R.layout.activity_change_password_layout);
      sKeys.put("layout/activity_change_sure_login_password_layout_0", com.zalnenia.lovelink.R.layout.activity_change_sure_login_password_layout);
      sKeys.put("layout/activity_gesture_login_password_layout_0", com.zalnenia.lovelink.R.layout.activity_gesture_login_password_layout);
      sKeys.put("layout/activity_gesture_password_layout_0", com.zalnenia.lovelink.R.layout.activity_gesture_password_layout);
      sKeys.put("layout/activity_gesture_password_switch_layout_0", com.zalnenia.lovelink.R.layout.activity_gesture_password_switch_layout);
      sKeys.put("layout/activity_login_device_layout_0", com.zalnenia.lovelink.R.layout.activity_login_device_layout);
      sKeys.put("layout/activity_login_gesture_password_layout_0", com.zalnenia.lovelink.R.layout.activity_login_gesture_password_layout);
      sKeys.put("layout/activity_new_message_layout_0", com.zalnenia.lovelink.R.layout.activity_new_message_layout);
      sKeys.put("layout/activity_privacy_agreement_layout_0", com.zalnenia.lovelink.R.layout.activity_privacy_agreement_layout);
      sKeys.put("layout/activity_privacy_layout_0", com.zalnenia.lovelink.R.layout.activity_privacy_layout);
      sKeys.put("layout/activity_setting_0", com.zalnenia.lovelink.R.layout.activity_setting);
      sKeys.put("layout/activity_title_layout_0", com.zalnenia.lovelink.R.layout.activity_title_layout);
      sKeys.put("layout/activity_web_0", com.zalnenia.lovelink.R.layout.activity_web);
      sKeys.put("layout/activity_webactivity_third_0", com.zalnenia.lovelink.R.layout.activity_webactivity_third);
      sKeys.put("layout/coupon_item_layout_0", com.zalnenia.lovelink.R.layout.coupon_item_layout);
      sKeys.put("layout/fragment_home_0", com.zalnenia.lovelink.R.layout.fragment_home);
      sKeys.put("layout/fragment_home_insure_recommend_layout_0", com.zalnenia.lovelink.R.layout.fragment_home_insure_recommend_layout);
      sKeys.put("layout/home_activity_banner_item_layout_0", com.zalnenia.lovelink.R.layout.home_activity_banner_item_layout);
      sKeys.put("layout/home_activity_health_layout_0", com.zalnenia.lovelink.R.layout.home_activity_health_layout);
      sKeys.put("layout/home_banner_item_layout_0", com.zalnenia.lovelink.R.layout.home_banner_item_layout);
      sKeys.put("layout/home_buy_drug_layout_0", com.zalnenia.lovelink.R.layout.home_buy_drug_layout);
      sKeys.put("layout/home_coupon_layout_0", com.zalnenia.lovelink.R.layout.home_coupon_layout);
      sKeys.put("layout/home_health_evaluation_layout_0", com.zalnenia.lovelink.R.layout.home_health_evaluation_layout);
      sKeys.put("layout/home_health_layout_0", com.zalnenia.lovelink.R.layout.home_health_layout);
      sKeys.put("layout/home_insure_lable_item_layout_0", com.zalnenia.lovelink.R.layout.home_insure_lable_item_layout);
      sKeys.put("layout/home_insure_recommend_item_layout_0", com.zalnenia.lovelink.R.layout.home_insure_recommend_item_layout);
      sKeys.put("layout/home_insure_recommend_layout_0", com.zalnenia.lovelink.R.layout.home_insure_recommend_layout);
      sKeys.put("layout/home_recommend_buydrug_layout_0", com.zalnenia.lovelink.R.layout.home_recommend_buydrug_layout);
      sKeys.put("layout/home_recommend_layout_0", com.zalnenia.lovelink.R.layout.home_recommend_layout);
      sKeys.put("layout/home_rf_big_tab_item_layout_0", com.zalnenia.lovelink.R.layout.home_rf_big_tab_item_layout);
      sKeys.put("layout/home_rf_tab_item_layout_0", com.zalnenia.lovelink.R.layout.home_rf_tab_item_layout);
      sKeys.put("layout/item_layout_0", com.zalnenia.lovelink.R.layout.item_layout);
      sKeys.put("layout/login_device_item_layout_0", com.zalnenia.lovelink.R.layout.login_device_item_layout);
      sKeys.put("layout/no_bg_item_layout_0", com.zalnenia.lovelink.R.layout.no_bg_item_layout);
      sKeys.put("layout/permission_message_layout_0", com.zalnenia.lovelink.R.layout.permission_message_layout);
      sKeys.put("layout/pop_home_advert_layout_0", com.zalnenia.lovelink.R.layout.pop_home_advert_layout);
      sKeys.put("layout/share_layout_0", com.zalnenia.lovelink.R.layout.share_layout);
      sKeys.put("layout/two_item_layout_0", com.zalnenia.lovelink.R.layout.two_item_layout);
      sKeys.put("layout/update_item_layout_0", com.zalnenia.lovelink.R.layout.update_item_layout);
      sKeys.put("layout/update_layout_0", com.zalnenia.lovelink.R.layout.update_layout);
      // The final entry brings the count to 42, one per layout constant. A layout added to the
      // switch without a key here would get 0 from getLayoutId.
      sKeys.put("layout/webview_layout_0", com.zalnenia.lovelink.R.layout.webview_layout);
    }
  }
}
