/*
 * Gives typed access to the activity_title_layout view tree and exposes its root view as a field.
 * The bind methods wrap a view that is already inflated, and the inflate methods build the layout
 * first; both return a binding for R.layout.activity_title_layout, and a subclass supplies the
 * located views through the protected constructor. Overloads without a component argument pass
 * DataBindingUtil's default component to the deprecated variants that take one.
 */
package com.zalnenia.lovelink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalnenia.lovelink.R;

public abstract class ActivityTitleLayoutBinding extends ViewDataBinding {
  /**
   * Root RelativeLayout of the layout, the only view kept as a field; assigned once in the
   * constructor.
   */
  @NonNull
  public final RelativeLayout rootLayout;

  protected ActivityTitleLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivBack, LinearLayout llBack, RelativeLayout rootLayout, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
  }

  @Deprecated
  public static ActivityTitleLayoutBinding bindWithComponent(@NonNull View view,
      @Nullable Object component) {
    return (ActivityTitleLayoutBinding)bind(component, view, R.layout.activity_title_layout);
  }

  public static ActivityTitleLayoutBinding bind(@NonNull View view) {
    // getDefaultComponent returns whatever was registered through
    // DataBindingUtil.setDefaultComponent, or null if nothing was registered.
    return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityTitleLayoutBinding inflateWithComponent(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With a non-null root and attachToRoot false, root only supplies layout parameters; with
    // attachToRoot true, the inflated tree is added to root.
    return (ActivityTitleLayoutBinding)inflateInternal(inflater, R.layout.activity_title_layout, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityTitleLayoutBinding inflateDetached(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with false gives a tree that has no parent and no parent layout parameters.
    return (ActivityTitleLayoutBinding)inflateInternal(inflater, R.layout.activity_title_layout, null, false, component);
  }

  @NonNull
  public static ActivityTitleLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityTitleLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateDetached(inflater, DataBindingUtil.getDefaultComponent());
  }
}
