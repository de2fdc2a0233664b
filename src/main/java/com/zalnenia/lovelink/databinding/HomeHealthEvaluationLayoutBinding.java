package com.zalnenia.lovelink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalnenia.lovelink.R;

/**
 * Binding for home_health_evaluation_layout: the health evaluation half of the health block.
 */
public abstract class HomeHealthEvaluationLayoutBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout evaluationClickArea;

  @NonNull
  public final ImageView evaluationImage;

  @NonNull
  public final TextView evaluationMoreLink;

  @NonNull
  public final TextView evaluationNameText;

  @NonNull
  public final TextView evaluationTitleText;

  /**
   * Arguments arrive in alphabetical field order, not slot order; the subclass maps each slot to
   * its parameter.
   */
  protected HomeHealthEvaluationLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout evaluationClickArea, ImageView evaluationImage, TextView evaluationMoreLink,
      TextView evaluationNameText, TextView evaluationTitleText) {
    // _localFieldCount sets how many observable slots the base class reserves;
    // HomeHealthEvaluationLayoutBindingImpl passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.evaluationClickArea = evaluationClickArea;
    this.evaluationImage = evaluationImage;
    this.evaluationMoreLink = evaluationMoreLink;
    this.evaluationNameText = evaluationNameText;
    this.evaluationTitleText = evaluationTitleText;
  }

  @Deprecated
  public static HomeHealthEvaluationLayoutBinding bindWithComponent(@NonNull View view,
      @Nullable Object component) {
    // The view must have been inflated from home_health_evaluation_layout; the result is cast to
    // this type.
    return (HomeHealthEvaluationLayoutBinding)bind(component, view, R.layout.home_health_evaluation_layout);
  }

  public static HomeHealthEvaluationLayoutBinding bind(@NonNull View view) {
    // The plain entry points pass the default component held by DataBindingUtil.
    return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static HomeHealthEvaluationLayoutBinding inflateWithComponent(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (HomeHealthEvaluationLayoutBinding)inflateInternal(inflater, R.layout.home_health_evaluation_layout, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static HomeHealthEvaluationLayoutBinding inflateDetached(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the root's layout_ attributes are not turned into layout params; the caller
    // attaches the view later.
    return (HomeHealthEvaluationLayoutBinding)inflateInternal(inflater, R.layout.home_health_evaluation_layout, null, false, component);
  }

  @NonNull
  public static HomeHealthEvaluationLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true also adds the inflated root to root.
    return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static HomeHealthEvaluationLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateDetached(inflater, DataBindingUtil.getDefaultComponent());
  }
}
