package com.zalnenia.lovelink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalnenia.lovelink.R;

/**
 * Binding for no_bg_item_layout: a settings row without background, with its title.
 */
public abstract class NoBgItemLayoutBinding extends ViewDataBinding {
  @NonNull
  public final TextView title;

  /**
   * Called by the generated Impl with the title view already looked up; the field never changes
   * afterwards.
   */
  protected NoBgItemLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.title = title;
  }

  @Deprecated
  public static NoBgItemLayoutBinding bindWithComponent(@NonNull View view,
      @Nullable Object component) {
    // bind matches the view's binding tag against no_bg_item_layout, so only a view inflated from
    // it binds.
    return (NoBgItemLayoutBinding)bind(component, view, R.layout.no_bg_item_layout);
  }

  public static NoBgItemLayoutBinding bind(@NonNull View view) {
    // Uses the app-wide default component, null until one is set.
    return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static NoBgItemLayoutBinding inflateWithComponent(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (NoBgItemLayoutBinding)inflateInternal(inflater, R.layout.no_bg_item_layout, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static NoBgItemLayoutBinding inflateDetached(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and not attached; the caller adds the root itself.
    return (NoBgItemLayoutBinding)inflateInternal(inflater, R.layout.no_bg_item_layout, null, false, component);
  }

  @NonNull
  public static NoBgItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static NoBgItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateDetached(inflater, DataBindingUtil.getDefaultComponent());
  }
}
