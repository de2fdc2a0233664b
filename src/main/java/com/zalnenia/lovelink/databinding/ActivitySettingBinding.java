/*
 * Holds typed references to the settings screen's button, groups, sections and included rows, and
 * provides static factories that bind an existing view tree or inflate activity_setting. Eight
 * rows are NoBgItemLayoutBinding instances and one, itemBottom, is an ItemLayoutBinding. The
 * constructor assigns all fields once; the concrete subclass calls it after mapping the views. The
 * activity field is set through setActivity and is the object the subclass calls when any of its
 * clickable views is tapped. Factories without a component use DataBindingUtil's default
 * component.
 */
package com.zalnenia.lovelink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalnenia.lovelink.R;
import com.zalnenia.lovelink.activity.SettingActivity;
import com.zalnenia.lovelink.view.TopbarView;

public abstract class ActivitySettingBinding extends ViewDataBinding {
  @NonNull
  public final Button actionButton;

  @NonNull
  public final ItemLayoutBinding itemBottom;

  @NonNull
  public final NoBgItemLayoutBinding itemAccountInfo;

  @NonNull
  public final NoBgItemLayoutBinding itemAbout;

  @NonNull
  public final NoBgItemLayoutBinding itemFeedback;

  @NonNull
  public final LinearLayout groupTop;

  @NonNull
  public final LinearLayout groupBottom;

  @NonNull
  public final NoBgItemLayoutBinding itemUpdate;

  @NonNull
  public final NoBgItemLayoutBinding itemAccount;

  @NonNull
  public final NoBgItemLayoutBinding itemLanguage;

  @NonNull
  public final NoBgItemLayoutBinding itemNotify;

  @NonNull
  public final NoBgItemLayoutBinding itemPassword;

  @NonNull
  public final RelativeLayout sectionRelative;

  /**
   * Receives the click callbacks. While it is null, the subclass ignores clicks.
   */
  @Bindable
  protected SettingActivity activity;

  /**
   * _localFieldCount counts the observed child bindings; the subclass passes 9, one per included
   * row.
   */
  protected ActivitySettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button actionButton, ItemLayoutBinding itemBottom, NoBgItemLayoutBinding itemAccountInfo,
      NoBgItemLayoutBinding itemAbout, NoBgItemLayoutBinding itemFeedback,
      LinearLayout groupTop, LinearLayout groupBottom, NoBgItemLayoutBinding itemUpdate,
      NoBgItemLayoutBinding itemAccount, NoBgItemLayoutBinding itemLanguage,
      NoBgItemLayoutBinding itemNotify, NoBgItemLayoutBinding itemPassword,
      TopbarView toolbar, RelativeLayout sectionRelative) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionButton = actionButton;
    this.itemBottom = itemBottom;
    this.itemAccountInfo = itemAccountInfo;
    this.itemAbout = itemAbout;
    this.itemFeedback = itemFeedback;
    this.groupTop = groupTop;
    this.groupBottom = groupBottom;
    this.itemUpdate = itemUpdate;
    this.itemAccount = itemAccount;
    this.itemLanguage = itemLanguage;
    this.itemNotify = itemNotify;
    this.itemPassword = itemPassword;
    this.sectionRelative = sectionRelative;
  }

  public abstract void setActivity(@Nullable SettingActivity activity);

  @Deprecated
  public static ActivitySettingBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the view was inflated from activity_setting.
    return (ActivitySettingBinding)bind(component, view, R.layout.activity_setting);
  }

  public static ActivitySettingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ActivitySettingBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_setting, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given and attachToRoot is false, so the returned root is left detached for the
    // caller to place.
    return (ActivitySettingBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_setting, null, false, component);
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in DataBindingUtil's default component and defers to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
}
