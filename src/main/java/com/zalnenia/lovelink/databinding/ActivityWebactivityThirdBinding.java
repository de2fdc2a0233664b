/*
 * Factory and base type for the activity_webactivity_third layout. Unlike the other bindings here
 * it keeps no view fields, so callers get only what ViewDataBinding itself offers, such as
 * getRoot(). Binding and inflation both go through ViewDataBinding helpers keyed by
 * R.layout.activity_webactivity_third, and overloads without a component argument supply
 * DataBindingUtil's default one.
 */
package com.zalnenia.lovelink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalnenia.lovelink.R;
import com.zalnenia.lovelink.view.TopbarView;

public abstract class ActivityWebactivityThirdBinding extends ViewDataBinding {
  protected ActivityWebactivityThirdBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TopbarView toolbar, WebView web) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @Deprecated
  public static ActivityWebactivityThirdBinding bindWithComponent(@NonNull View view,
      @Nullable Object component) {
    // Forwards the view and this layout's id to ViewDataBinding.bind and casts the result.
    return (ActivityWebactivityThirdBinding)bind(component, view, R.layout.activity_webactivity_third);
  }

  public static ActivityWebactivityThirdBinding bind(@NonNull View view) {
    return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityWebactivityThirdBinding inflateWithComponent(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // root may be null; attachToRoot only has an effect when root is non-null.
    return (ActivityWebactivityThirdBinding)inflateInternal(inflater, R.layout.activity_webactivity_third, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityWebactivityThirdBinding inflateDetached(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (ActivityWebactivityThirdBinding)inflateInternal(inflater, R.layout.activity_webactivity_third, null, false, component);
  }

  @NonNull
  public static ActivityWebactivityThirdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityWebactivityThirdBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for the detached form: no parent, no attachment, default component.
    return inflateDetached(inflater, DataBindingUtil.getDefaultComponent());
  }
}
