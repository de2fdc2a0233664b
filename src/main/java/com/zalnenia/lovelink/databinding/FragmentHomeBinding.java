/*
 * Base binding type for the fragment_home layout. Its public fields hold the nested bindings of
 * four included layouts, so callers reach views inside those sections through the nested binding
 * objects rather than through fields here. As with the other bindings, bind wraps an existing view
 * tree while inflate creates it, and the overloads without a component argument pass
 * DataBindingUtil's default component to the deprecated variants that take one.
 */
package com.zalnenia.lovelink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zalnenia.lovelink.R;
import com.youth.banner.Banner;

public abstract class FragmentHomeBinding extends ViewDataBinding {
  /**
   * Binding for the included HomeActivityHealthLayout section; its own views are reached through
   * this object.
   */
  @NonNull
  public final HomeActivityHealthLayoutBinding healthLayout;

  @NonNull
  public final HomeCouponLayoutBinding couponLayout;

  @NonNull
  public final HomeInsureRecommendLayoutBinding insureRecommendLayout;

  @NonNull
  public final HomeRecommendBuydrugLayoutBinding recommendBuydrugLayout;

  /**
   * Parameter order differs from field order: couponLayout comes before healthLayout, so the
   * assignments below go by name, not position.
   */
  protected FragmentHomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      HomeCouponLayoutBinding couponLayout, HomeActivityHealthLayoutBinding healthLayout,
      HomeInsureRecommendLayoutBinding insureRecommendLayout, ImageView ivGg, ImageView ivKefu,
      ImageView ivMessage, LinearLayout linearCorpTit, Banner mainBanner, TextView morezhuanlan1,
      TextView morezhuanlan2, TextView morezhuanlan3,
      HomeRecommendBuydrugLayoutBinding recommendBuydrugLayout, RelativeLayout rlMessage,
      RecyclerView rvJialiu, RecyclerView rvJingang, RecyclerView rvZhuanlan2,
      RecyclerView rvZhuanlan3, TextView tvHomeGrpname, TextView tvJialiuTit, TextView tvRed,
      TextView tvZhuanlan2Tit, TextView tvZhuanlan3Tit, ConstraintLayout viewBaoxian,
      ConstraintLayout viewFuwu, ConstraintLayout viewJialiu, ConstraintLayout viewzhuan1,
      ConstraintLayout viewzhuan2, ConstraintLayout viewzhuan3) {
    super(_bindingComponent, _root, _localFieldCount);
    this.healthLayout = healthLayout;
    this.couponLayout = couponLayout;
    this.insureRecommendLayout = insureRecommendLayout;
    this.recommendBuydrugLayout = recommendBuydrugLayout;
  }

  @Deprecated
  public static FragmentHomeBinding bindWithComponent(@NonNull View view,
      @Nullable Object component) {
    // ViewDataBinding.bind receives the fragment_home layout id, and the result is cast to this
    // type.
    return (FragmentHomeBinding)bind(component, view, R.layout.fragment_home);
  }

  public static FragmentHomeBinding bind(@NonNull View view) {
    return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentHomeBinding inflateWithComponent(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // From a Fragment's onCreateView, attachToRoot should be false, because the fragment manager
    // adds the returned view itself; passing true would give the view a parent before that, and
    // adding it again throws IllegalStateException.
    return (FragmentHomeBinding)inflateInternal(inflater, R.layout.fragment_home, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentHomeBinding inflateDetached(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null parent and false: the tree is returned unattached and without parent layout parameters.
    return (FragmentHomeBinding)inflateInternal(inflater, R.layout.fragment_home, null, false, component);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component, which is null unless one was registered with
    // setDefaultComponent.
    return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached shorthand: no parent, no attachment, default component.
    return inflateDetached(inflater, DataBindingUtil.getDefaultComponent());
  }
}
