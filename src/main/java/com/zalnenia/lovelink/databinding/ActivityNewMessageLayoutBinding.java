/*
 * Gives typed access to the new-message layout and holds the activity variable that its upload,
 * camera and gallery rows call into. It exposes no public view fields. The static inflate and bind
 * methods supply the default binding component and delegate to the component-taking variants,
 * which pass the layout id to the ViewDataBinding helpers. A subclass resolves the views and
 * implements setActivity.
 */
package com.zalnenia.lovelink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalnenia.lovelink.R;
import com.zalnenia.lovelink.activity.NewMessageActivity;
import com.zalnenia.lovelink.view.TopbarView;

abstract public class ActivityNewMessageLayoutBinding extends ViewDataBinding {
  // variables
  @Bindable
  protected NewMessageActivity mActivity;

  /**
   * The subclass resolves the toolbar and right-hand text view from its bindings array and passes
   * them here alongside the base arguments.
   */
  protected ActivityNewMessageLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TopbarView toolbar, TextView tvRight) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  //initialize variables
  
  public abstract void setActivity(@Nullable NewMessageActivity activity);

  //bind, inflate
  @NonNull
  public static ActivityNewMessageLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With a non-null root and attachToRoot true, the inflated view becomes a child of root.
    return inflateWithParent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityNewMessageLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation; the caller decides where the view goes.
    return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityNewMessageLayoutBinding inflateWithParent(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The generic type argument types the result as this binding.
    return ViewDataBinding.<ActivityNewMessageLayoutBinding>inflateInternal(inflater, R.layout.activity_new_message_layout, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityNewMessageLayoutBinding inflateWithComponent(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false flag mean the view is created but not attached.
    return ViewDataBinding.<ActivityNewMessageLayoutBinding>inflateInternal(inflater, R.layout.activity_new_message_layout, null, false, component);
  }

  /**
   * The view must have been inflated from this layout for the cast below to succeed.
   */
  public static ActivityNewMessageLayoutBinding bind(@NonNull View view) {
    return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityNewMessageLayoutBinding bindWithComponent(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on the binding registered for this layout id being this type.
    return (ActivityNewMessageLayoutBinding)bind(component, view, R.layout.activity_new_message_layout);
  }
}
