/*
 * Holds typed references to the two check boxes, three edit texts and two text views of the
 * change-sure-login-password layout, along with the activity variable. The bind and inflate
 * helpers resolve activity_change_sure_login_password_layout and defer to ViewDataBinding, and the
 * public ones pass DataBindingUtil's default component. A subclass implements setActivity.
 */
package com.zalnenia.lovelink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalnenia.lovelink.R;
import com.zalnenia.lovelink.activity.ChangeSureLoginPasswordActivity;
import com.zalnenia.lovelink.view.TopbarView;

public abstract class ActivityChangeSureLoginPasswordLayoutBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox firstCheckBox;

  @NonNull
  public final CheckBox secondCheckBox;

  @NonNull
  public final EditText firstEditText;

  @NonNull
  public final EditText secondEditText;

  @NonNull
  public final EditText thirdEditText;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView secondText;

  @Bindable
  protected ChangeSureLoginPasswordActivity activity;

  protected ActivityChangeSureLoginPasswordLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CheckBox cbLoginFirst, CheckBox cbLoginSecond, EditText etPassword,
      EditText etPasswordSure, EditText etPaymentPassword, TopbarView toolbar, TextView tvFirst,
      TextView tvSecond) {
    // The argument names map onto the fields as follows: cbLoginFirst to firstCheckBox,
    // cbLoginSecond to secondCheckBox, etPassword to firstEditText, etPasswordSure to
    // secondEditText, etPaymentPassword to thirdEditText, tvFirst to firstText and tvSecond to
    // secondText.
    super(_bindingComponent, _root, _localFieldCount);
    this.firstCheckBox = cbLoginFirst;
    this.secondCheckBox = cbLoginSecond;
    this.firstEditText = etPassword;
    this.secondEditText = etPasswordSure;
    this.thirdEditText = etPaymentPassword;
    this.firstText = tvFirst;
    this.secondText = tvSecond;
  }

  public abstract void setActivity(@Nullable ChangeSureLoginPasswordActivity activity);

  @Deprecated
  public static ActivityChangeSureLoginPasswordLayoutBinding bindInternal(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view came from activity_change_sure_login_password_layout.
    return (ActivityChangeSureLoginPasswordLayoutBinding)bind(component, view, R.layout.activity_change_sure_login_password_layout);
  }

  public static ActivityChangeSureLoginPasswordLayoutBinding bind(@NonNull View view) {
    // Uses the default component, as each non-deprecated public helper here does.
    return bindInternal(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityChangeSureLoginPasswordLayoutBinding inflateIntoGroup(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // When attachToRoot is true the new tree is added to root; otherwise root only supplies layout
    // parameters.
    return (ActivityChangeSureLoginPasswordLayoutBinding)inflateInternal(inflater, R.layout.activity_change_sure_login_password_layout, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityChangeSureLoginPasswordLayoutBinding inflateDetached(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // With no parent, the root is returned unattached and no parent layout parameters are applied
    // to it.
    return (ActivityChangeSureLoginPasswordLayoutBinding)inflateInternal(inflater, R.layout.activity_change_sure_login_password_layout, null, false, component);
  }

  @NonNull
  public static ActivityChangeSureLoginPasswordLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflateIntoGroup(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityChangeSureLoginPasswordLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates to inflateDetached, so the caller must attach the returned root itself.
    return inflateDetached(inflater, DataBindingUtil.getDefaultComponent());
  }
}
