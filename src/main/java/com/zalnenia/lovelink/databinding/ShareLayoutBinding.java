/*
 * Binding type for the share layout, which holds one bindable SharePopView and no id'd view
 * fields. The subclass implements setSharePopView to store the value and schedule a rebind. The
 * static `bind` and `inflate` methods add DataBindingUtil's default component and forward to
 * deprecated variants, which pass R.layout.share_layout to the base class and cast the result.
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
import com.zalnenia.lovelink.view.SharePopView;

public abstract class ShareLayoutBinding extends ViewDataBinding {
  /**
   * This is the SharePopView that the click handler reads at click time. It may be null, and while
   * it is, clicks on the option rows do nothing.
   */
  @Bindable
  protected SharePopView mSharePopView;

  protected ShareLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setSharePopView(@Nullable SharePopView sharePopView);

  @Deprecated
  public static ShareLayoutBinding bindWithComponent(@NonNull View view,
      @Nullable Object component) {
    return (ShareLayoutBinding)bind(component, view, R.layout.share_layout);
  }

  public static ShareLayoutBinding bind(@NonNull View view) {
    return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ShareLayoutBinding inflateInGroup(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot go straight to inflation; when attachToRoot is true, the view is added
    // to root.
    return (ShareLayoutBinding)inflateInternal(inflater, R.layout.share_layout, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ShareLayoutBinding inflateWithComponent(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // There is no parent, so the view is returned detached, with no parent layout params applied.
    return (ShareLayoutBinding)inflateInternal(inflater, R.layout.share_layout, null, false, component);
  }

  @NonNull
  public static ShareLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflateInGroup(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ShareLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
  }
}
