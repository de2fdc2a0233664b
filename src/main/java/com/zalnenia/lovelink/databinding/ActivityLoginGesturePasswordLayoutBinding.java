/*
 * Gives typed access to the gesture-password login layout's back icon, lock view, submit and
 * forgot text views. It also holds the activity variable whose methods those clicks call. The
 * static inflate and bind methods supply the default component and delegate to the variants that
 * take a component, passing the layout id to the ViewDataBinding helpers. The subclass resolves
 * the views, calls the protected constructor and implements setActivity.
 */
package com.zalnenia.lovelink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalnenia.lovelink.R;
import com.zalnenia.lovelink.activity.gesture.LoginGesturePasswordActivity;
import com.zalnenia.lovelink.view.LockView;

abstract public class ActivityLoginGesturePasswordLayoutBinding extends ViewDataBinding {
  // views
  @NonNull
  public final ImageView ivBack;
  /**
   * Lock view from the layout; final, so it refers to the same view for the life of the binding.
   */
  @NonNull
  public final LockView lockView;
  /**
   * The subclass attaches the click listener with tag 2 here, which calls the activity's
   * goToRegister.
   */
  @NonNull
  public final TextView tvSubmit;
  /**
   * The subclass attaches the click listener with tag 3 here, which calls the activity's
   * goToLogin.
   */
  @NonNull
  public final TextView tvForgot;
  // variables
  @Bindable
  protected LoginGesturePasswordActivity mActivity;

  /**
   * Assigns the four public view fields from references the subclass pulled out of its bindings
   * array.
   */
  protected ActivityLoginGesturePasswordLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivBack, ImageView ivYf, LockView lockView, TextView tvSubmit,
      TextView tvForgot) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.lockView = lockView;
    this.tvSubmit = tvSubmit;
    this.tvForgot = tvForgot;
  }

  //initialize variables
  
  public abstract void setActivity(@Nullable LoginGesturePasswordActivity activity);

  //bind, inflate
  @NonNull
  public static ActivityLoginGesturePasswordLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // A null root leaves the view unattached whatever attachToRoot says, because there is nothing
    // to attach it to.
    return inflateWithParent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityLoginGesturePasswordLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and leaves attaching the view to the caller.
    return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityLoginGesturePasswordLayoutBinding inflateWithParent(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // The generic type argument types the helper's result as this binding.
    return ViewDataBinding.<ActivityLoginGesturePasswordLayoutBinding>inflateInternal(inflater,
        R.layout.activity_login_gesture_password_layout, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityLoginGesturePasswordLayoutBinding inflateWithComponent(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // The null parent and false flag make this a detached inflation.
    return ViewDataBinding.<ActivityLoginGesturePasswordLayoutBinding>inflateInternal(inflater,
        R.layout.activity_login_gesture_password_layout, null, false, component);
  }

  /**
   * Needs a view inflated from this same layout, or the cast in bindWithComponent fails.
   */
  public static ActivityLoginGesturePasswordLayoutBinding bind(@NonNull View view) {
    return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityLoginGesturePasswordLayoutBinding bindWithComponent(@NonNull View view,
      @Nullable Object component) {
    // The cast depends on the binding for this layout id being this type.
    return (ActivityLoginGesturePasswordLayoutBinding)bind(component, view, R.layout.activity_login_gesture_password_layout);
  }
}
