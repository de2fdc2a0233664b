/*
 * Gives typed access to the privacy-agreement layout's three text views and creates the binding by
 * inflating the layout or by attaching to an already inflated view. The static inflate and bind
 * methods fill in the default binding component and delegate to the component-taking variants,
 * which pass the layout id to the ViewDataBinding helpers. No variable or setter is declared at
 * this level.
 */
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

abstract public class ActivityPrivacyAgreementLayoutBinding extends ViewDataBinding {
  // views
  @NonNull
  public final TextView tvAgreement;
  /**
   * Text view in slot 2 of the subclass's bindings array.
   */
  @NonNull
  public final TextView tvAgreet;
  /**
   * Text view in slot 3 of the subclass's bindings array.
   */
  @NonNull
  public final TextView tvLogout;

  /**
   * Stores the three text views that the subclass resolved by id.
   */
  protected ActivityPrivacyAgreementLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView tvAgreement, TextView tvAgreet, TextView tvLogout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvAgreement = tvAgreement;
    this.tvAgreet = tvAgreet;
    this.tvLogout = tvLogout;
  }

  //bind, inflate
  @NonNull
  public static ActivityPrivacyAgreementLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When root is non-null and attachToRoot is true, the inflated view is added to root.
    return inflateWithParent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityPrivacyAgreementLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, leaving attachment to the caller.
    return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityPrivacyAgreementLayoutBinding inflateWithParent(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // The generic type argument types the result as this binding.
    return ViewDataBinding.<ActivityPrivacyAgreementLayoutBinding>inflateInternal(inflater,
        R.layout.activity_privacy_agreement_layout, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityPrivacyAgreementLayoutBinding inflateWithComponent(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null parent and false flag give a detached view.
    return ViewDataBinding.<ActivityPrivacyAgreementLayoutBinding>inflateInternal(inflater,
        R.layout.activity_privacy_agreement_layout, null, false, component);
  }

  /**
   * Requires a view inflated from this layout, or the cast in bindWithComponent fails.
   */
  public static ActivityPrivacyAgreementLayoutBinding bind(@NonNull View view) {
    return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPrivacyAgreementLayoutBinding bindWithComponent(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the binding for this layout id is this type.
    return (ActivityPrivacyAgreementLayoutBinding)bind(component, view, R.layout.activity_privacy_agreement_layout);
  }
}
