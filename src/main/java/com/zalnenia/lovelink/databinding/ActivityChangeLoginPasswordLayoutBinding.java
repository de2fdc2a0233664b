/*
 * Exposes the check box, password field and confirm text of the change-login-password layout as
 * typed fields, along with the activity variable that its click handlers call. The static bind and
 * inflate methods all resolve to activity_change_login_password_layout and hand it to
 * ViewDataBinding's bind or inflateInternal. The public overloads fill in DataBindingUtil's
 * default component, and a subclass implements setActivity and the binding work.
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
import com.zalnenia.lovelink.activity.ChangeLoginPasswordActivity;
import com.zalnenia.lovelink.view.TopbarView;

public abstract class ActivityChangeLoginPasswordLayoutBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final EditText passwordEdit;

  @NonNull
  public final TextView confirmText;

  @Bindable
  protected ChangeLoginPasswordActivity activity;

  protected ActivityChangeLoginPasswordLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CheckBox checkBox, EditText passwordEdit, TopbarView toolbar,
      TextView confirmText) {
    // The local field count tells the base class how many observable fields the subclass tracks.
    super(_bindingComponent, _root, _localFieldCount);
    this.checkBox = checkBox;
    this.passwordEdit = passwordEdit;
    this.confirmText = confirmText;
  }

  public abstract void setActivity(@Nullable ChangeLoginPasswordActivity activity);

  @Deprecated
  public static ActivityChangeLoginPasswordLayoutBinding bindInternal(
      @NonNull View view, @Nullable Object component) {
    // The cast relies on the view having come from activity_change_login_password_layout, the
    // layout this binding class is for.
    return (ActivityChangeLoginPasswordLayoutBinding)bind(component, view, R.layout.activity_change_login_password_layout);
  }

  public static ActivityChangeLoginPasswordLayoutBinding bind(@NonNull View view) {
    return bindInternal(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityChangeLoginPasswordLayoutBinding inflateIntoGroup(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return (ActivityChangeLoginPasswordLayoutBinding)inflateInternal(inflater, R.layout.activity_change_login_password_layout, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityChangeLoginPasswordLayoutBinding inflateDetached(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    return (ActivityChangeLoginPasswordLayoutBinding)inflateInternal(inflater, R.layout.activity_change_login_password_layout, null, false, component);
  }

  @NonNull
  public static ActivityChangeLoginPasswordLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component so callers need not pass one. When attachToRoot is false,
    // root only lends layout parameters.
    return inflateIntoGroup(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityChangeLoginPasswordLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the returned root is unattached and the caller must add it to a
    // view group or window.
    return inflateDetached(inflater, DataBindingUtil.getDefaultComponent());
  }
}
