/*
 * Exposes the update_layout's image view, recycler view and text view as final fields and holds a
 * bindable UpdateDialog, whose setter each concrete subclass must supply. The static `bind` and
 * `inflate` methods add DataBindingUtil's default component and forward to deprecated variants.
 * Those variants pass R.layout.update_layout to the base class and cast the result to this type.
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
import androidx.recyclerview.widget.RecyclerView;

import com.zalnenia.lovelink.R;
import com.zalnenia.lovelink.view.UpdateDialog;

public abstract class UpdateLayoutBinding extends ViewDataBinding {
  @Bindable
  protected UpdateDialog mDialog;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView textView;

  /**
   * Subclasses pass the views in the order image, recycler, text, which is the order the fields
   * are assigned.
   */
  protected UpdateLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageView, RecyclerView recyclerView, TextView textView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView = imageView;
    this.recyclerView = recyclerView;
    this.textView = textView;
  }

  /**
   * Each concrete binding supplies this setter, and it accepts null.
   */
  public abstract void setDialog(@Nullable UpdateDialog dialog);

  @Deprecated
  public static UpdateLayoutBinding bindWithComponent(@NonNull View view,
      @Nullable Object component) {
    return (UpdateLayoutBinding)bind(component, view, R.layout.update_layout);
  }

  public static UpdateLayoutBinding bind(@NonNull View view) {
    return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static UpdateLayoutBinding inflateInGroup(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Parent and attachToRoot pass through unchanged; when attachToRoot is true, the inflated view
    // is added to root.
    return (UpdateLayoutBinding)inflateInternal(inflater, R.layout.update_layout, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static UpdateLayoutBinding inflateWithComponent(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // There is no parent, so the view comes back detached, without parent layout params.
    return (UpdateLayoutBinding)inflateInternal(inflater, R.layout.update_layout, null, false, component);
  }

  @NonNull
  public static UpdateLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflateInGroup(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static UpdateLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
  }
}
