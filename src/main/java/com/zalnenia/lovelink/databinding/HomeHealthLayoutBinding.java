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
 * Binding for home_health_layout: the health information half of the health block.
 */
public abstract class HomeHealthLayoutBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout infoClickArea;

  @NonNull
  public final ImageView infoImage;

  @NonNull
  public final TextView infoMoreLink;

  @NonNull
  public final TextView infoNameText;

  @NonNull
  public final TextView infoTitleText;

  /**
   * Arguments arrive in alphabetical field order, not slot order; the subclass maps each slot to
   * its parameter.
   */
  protected HomeHealthLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout infoClickArea, ImageView infoImage, TextView infoMoreLink, TextView infoNameText,
      TextView infoTitleText) {
    // _localFieldCount sets how many observable slots the base class reserves;
    // HomeHealthLayoutBindingImpl passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.infoClickArea = infoClickArea;
    this.infoImage = infoImage;
    this.infoMoreLink = infoMoreLink;
    this.infoNameText = infoNameText;
    this.infoTitleText = infoTitleText;
  }

  @Deprecated
  public static HomeHealthLayoutBinding bindWithComponent(@NonNull View view,
      @Nullable Object component) {
    // The view must have been inflated from home_health_layout; the result is cast to this type.
    return (HomeHealthLayoutBinding)bind(component, view, R.layout.home_health_layout);
  }

  public static HomeHealthLayoutBinding bind(@NonNull View view) {
    // The plain entry points pass the default component held by DataBindingUtil.
    return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static HomeHealthLayoutBinding inflateWithComponent(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (HomeHealthLayoutBinding)inflateInternal(inflater, R.layout.home_health_layout, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static HomeHealthLayoutBinding inflateDetached(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the root's layout_ attributes are not turned into layout params; the caller
    // attaches the view later.
    return (HomeHealthLayoutBinding)inflateInternal(inflater, R.layout.home_health_layout, null, false, component);
  }

  @NonNull
  public static HomeHealthLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static HomeHealthLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateDetached(inflater, DataBindingUtil.getDefaultComponent());
  }
}
