/*
 * Gives typed access to the change-password screen: five rows inflated from no_bg_item_layout, one
 * row from item_layout, and the activity whose methods those rows open. The bind and inflate
 * helpers resolve activity_change_password_layout and defer to ViewDataBinding, and the public
 * ones supply DataBindingUtil's default component. The subclass implements setActivity and wires
 * each row's click.
 */
package com.zalnenia.lovelink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalnenia.lovelink.R;
import com.zalnenia.lovelink.activity.ChangePasswordActivity;
import com.zalnenia.lovelink.view.TopbarView;

public abstract class ActivityChangePasswordLayoutBinding extends ViewDataBinding {
  /**
   * Each row field is the nested binding of an included layout rather than a plain view, and its
   * getRoot() is the view that receives clicks.
   */
  @NonNull
  public final NoBgItemLayoutBinding firstItem;

  @NonNull
  public final NoBgItemLayoutBinding secondItem;

  @NonNull
  public final NoBgItemLayoutBinding thirdItem;

  @NonNull
  public final NoBgItemLayoutBinding fourthItem;

  @NonNull
  public final NoBgItemLayoutBinding fifthItem;

  @NonNull
  public final ItemLayoutBinding item;

  /**
   * Stays null until setActivity is called. Row clicks read it at that moment and skip the call
   * while it is null.
   */
  @Bindable
  protected ChangePasswordActivity activity;

  protected ActivityChangePasswordLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, NoBgItemLayoutBinding firstItem, NoBgItemLayoutBinding secondItem,
      View llChangePayPasswordLine, NoBgItemLayoutBinding thirdItem,
      NoBgItemLayoutBinding fourthItem, NoBgItemLayoutBinding fifthItem,
      View llGesturePasswordLine, ItemLayoutBinding item, TopbarView toolbar) {
    // The parameter order differs from the field order, so callers must pass the rows in the
    // declared positions (firstItem, secondItem, thirdItem, fourthItem, fifthItem, item), with the
    // other arguments placed between them.
    super(_bindingComponent, _root, _localFieldCount);
    this.firstItem = firstItem;
    this.secondItem = secondItem;
    this.thirdItem = thirdItem;
    this.fourthItem = fourthItem;
    this.fifthItem = fifthItem;
    this.item = item;
  }

  public abstract void setActivity(@Nullable ChangePasswordActivity activity);

  @Deprecated
  public static ActivityChangePasswordLayoutBinding bindInternal(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only for views inflated from activity_change_password_layout.
    return (ActivityChangePasswordLayoutBinding)bind(component, view, R.layout.activity_change_password_layout);
  }

  public static ActivityChangePasswordLayoutBinding bind(@NonNull View view) {
    return bindInternal(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityChangePasswordLayoutBinding inflateIntoGroup(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return (ActivityChangePasswordLayoutBinding)inflateInternal(inflater, R.layout.activity_change_password_layout, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityChangePasswordLayoutBinding inflateDetached(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    return (ActivityChangePasswordLayoutBinding)inflateInternal(inflater, R.layout.activity_change_password_layout, null, false, component);
  }

  @NonNull
  public static ActivityChangePasswordLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot decides whether the inflated tree is added to root or whether root only lends
    // layout parameters.
    return inflateIntoGroup(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityChangePasswordLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent view group, using the default component.
    return inflateDetached(inflater, DataBindingUtil.getDefaultComponent());
  }
}
