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
 * Binding for item_layout: a settings row on a card background, with its title.
 */
public abstract class ItemLayoutBinding extends ViewDataBinding {
  /**
   * This is the only view exposed; the root stays private in the subclass.
   */
  @NonNull
  public final TextView title;

  /**
   * The title view is passed in already resolved from slot 1.
   */
  protected ItemLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.title = title;
  }

  @Deprecated
  public static ItemLayoutBinding bindWithComponent(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only for a view inflated from item_layout, since the lookup is keyed by that
    // layout id.
    return (ItemLayoutBinding)bind(component, view, R.layout.item_layout);
  }

  public static ItemLayoutBinding bind(@NonNull View view) {
    // The default component may be null when the app never set one.
    return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemLayoutBinding inflateWithComponent(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root is used only for layout params.
    return (ItemLayoutBinding)inflateInternal(inflater, R.layout.item_layout, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ItemLayoutBinding inflateDetached(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the root has no parent layout params.
    return (ItemLayoutBinding)inflateInternal(inflater, R.layout.item_layout, null, false, component);
  }

  @NonNull
  public static ItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // The returned root must be attached by the caller.
    return inflateDetached(inflater, DataBindingUtil.getDefaultComponent());
  }
}
