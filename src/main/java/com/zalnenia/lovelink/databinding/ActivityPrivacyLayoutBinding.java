/*
 * Holds typed references to the views of the privacy screen layout and offers static factories
 * that either bind an existing view tree or inflate the layout. The constructor fills the three
 * TwoItemLayoutBinding fields and the container once. The concrete subclass calls that constructor
 * after it has mapped the inflated views. The activity field is set later through setActivity, and
 * the subclass reads it when a row is clicked. Each public factory without a component argument
 * passes DataBindingUtil's default component to a deprecated overload.
 */
package com.zalnenia.lovelink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalnenia.lovelink.R;
import com.zalnenia.lovelink.activity.privacy.PrivacyActivity;
import com.zalnenia.lovelink.view.TopbarView;

public abstract class ActivityPrivacyLayoutBinding extends ViewDataBinding {
  @NonNull
  public final TwoItemLayoutBinding firstItem;

  @NonNull
  public final TwoItemLayoutBinding secondItem;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TwoItemLayoutBinding thirdItem;

  /**
   * The screen that receives row clicks. It is null until setActivity is called, and the subclass
   * ignores clicks made while it is null.
   */
  @Bindable
  protected PrivacyActivity activity;

  /**
   * _localFieldCount is the number of observed child bindings the subclass tracks; the subclass
   * passes 3, one per included row.
   */
  protected ActivityPrivacyLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TwoItemLayoutBinding firstItem, TwoItemLayoutBinding secondItem, LinearLayout container,
      TwoItemLayoutBinding thirdItem, TopbarView toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.firstItem = firstItem;
    this.secondItem = secondItem;
    this.container = container;
    this.thirdItem = thirdItem;
  }

  public abstract void setActivity(@Nullable PrivacyActivity activity);

  @Deprecated
  public static ActivityPrivacyLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast depends on the view having been inflated from activity_privacy_layout, so that the
    // binding returned is of this type.
    return (ActivityPrivacyLayoutBinding)bind(component, view, R.layout.activity_privacy_layout);
  }

  public static ActivityPrivacyLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPrivacyLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ActivityPrivacyLayoutBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_privacy_layout, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityPrivacyLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the returned root view
    // to a hierarchy.
    return (ActivityPrivacyLayoutBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_privacy_layout, null, false, component);
  }

  @NonNull
  public static ActivityPrivacyLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityPrivacyLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
}
