/*
 * Exposes the three views of the permission_message layout (a logo image and two text views) as
 * final fields, and offers static entry points that either inflate that layout or bind a view
 * already inflated from it. Each public `bind` or `inflate` overload fills in DataBindingUtil's
 * default component and delegates to a deprecated variant. That variant hands
 * R.layout.permission_message_layout to the base class and casts the result to this type, so every
 * path resolves the same layout id.
 */
package com.zalnenia.lovelink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalnenia.lovelink.R;

public abstract class PermissionMessageLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvTitle;

  /**
   * Subclasses pass in the views already located in the inflated tree. The parameter order is
   * logo, content, title, so a subclass must supply them in exactly that order or the fields end
   * up holding the wrong views.
   */
  protected PermissionMessageLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivLogo, TextView tvContent, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivLogo = ivLogo;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
  }

  @Deprecated
  public static PermissionMessageLayoutBinding bindWithComponent(@NonNull View view,
      @Nullable Object component) {
    // The component is forwarded as given; `bind(view)` below is the usual way in and supplies
    // DataBindingUtil's default component here.
    return (PermissionMessageLayoutBinding)bind(component, view, R.layout.permission_message_layout);
  }

  public static PermissionMessageLayoutBinding bind(@NonNull View view) {
    return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PermissionMessageLayoutBinding inflateInGroup(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (PermissionMessageLayoutBinding)inflateInternal(inflater, R.layout.permission_message_layout, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static PermissionMessageLayoutBinding inflateWithComponent(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and attachToRoot false, the inflated view comes back detached, and no parent
    // layout params are applied to its root.
    return (PermissionMessageLayoutBinding)inflateInternal(inflater, R.layout.permission_message_layout, null, false, component);
  }

  @NonNull
  public static PermissionMessageLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflateInGroup(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PermissionMessageLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
  }
}
