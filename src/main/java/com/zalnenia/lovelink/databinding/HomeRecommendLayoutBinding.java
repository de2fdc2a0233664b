package com.zalnenia.lovelink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalnenia.lovelink.R;

/**
 * Binding for home_recommend_layout: the feature post banner of the buy-drug section.
 */
public abstract class HomeRecommendLayoutBinding extends ViewDataBinding {
  /**
   * The fields are final, so the same three views stay bound for the binding's life.
   */
  @NonNull
  public final LinearLayout bannerClickArea;

  @NonNull
  public final ImageView bannerImage;

  @NonNull
  public final TextView bannerTitle;

  /**
   * Views are passed in already resolved from the mapped slots by the subclass.
   */
  protected HomeRecommendLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout bannerClickArea, ImageView bannerImage, TextView bannerTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bannerClickArea = bannerClickArea;
    this.bannerImage = bannerImage;
    this.bannerTitle = bannerTitle;
  }

  @Deprecated
  public static HomeRecommendLayoutBinding bindWithComponent(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view was inflated from home_recommend_layout, since the lookup uses
    // that layout id.
    return (HomeRecommendLayoutBinding)bind(component, view, R.layout.home_recommend_layout);
  }

  public static HomeRecommendLayoutBinding bind(@NonNull View view) {
    // The default component may be null when the app never set one.
    return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static HomeRecommendLayoutBinding inflateWithComponent(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root is used only for layout params.
    return (HomeRecommendLayoutBinding)inflateInternal(inflater, R.layout.home_recommend_layout, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static HomeRecommendLayoutBinding inflateDetached(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the root has no parent layout params.
    return (HomeRecommendLayoutBinding)inflateInternal(inflater, R.layout.home_recommend_layout, null, false, component);
  }

  @NonNull
  public static HomeRecommendLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static HomeRecommendLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // The returned root must be attached by the caller.
    return inflateDetached(inflater, DataBindingUtil.getDefaultComponent());
  }
}
