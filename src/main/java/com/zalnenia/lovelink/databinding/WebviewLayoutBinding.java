/*
 * Holds typed references to the web view layout's root, title bar and web view, and offers static
 * entry points that either inflate that layout or wrap a view already inflated from it. Every
 * inflate and bind path ends in ViewDataBinding, which picks the concrete binding for the layout.
 * The variants without a component argument pass DataBindingUtil's default component.
 */
package com.zalnenia.lovelink.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalnenia.lovelink.R;

public abstract class WebviewLayoutBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.LinearLayout rootLayout;
    @NonNull
    public final android.widget.LinearLayout titleLayout;
    @NonNull
    public final com.zalnenia.lovelink.view.ExtendedWebView webView;

    protected WebviewLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.LinearLayout rootLayout
        , android.widget.LinearLayout titleLayout
        , com.zalnenia.lovelink.view.ExtendedWebView webView
        , android.widget.FrameLayout webviewFrameLayout
    ) {
        // _localFieldCount tells the base class how many observable fields this binding tracks.
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.titleLayout = titleLayout;
        this.webView = webView;
    }

    @Deprecated
	@NonNull
    public static WebviewLayoutBinding inflateWithGroup(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true the new view is added to root; with false, root only supplies
        // layout parameters for it.
        return (WebviewLayoutBinding)ViewDataBinding.inflateInternal(inflater, R.layout.webview_layout, root, attachToRoot, component);
    }

    @Deprecated
	@NonNull
    public static WebviewLayoutBinding inflateWithComponent(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        // The view gets no parent and is not attached, so the caller must add the returned root
        // view itself.
        return (WebviewLayoutBinding)ViewDataBinding.inflateInternal(inflater, R.layout.webview_layout, null, false, component);
    }


    @NonNull
    public static WebviewLayoutBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflateWithGroup(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static WebviewLayoutBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
    }


    @Deprecated
    public static WebviewLayoutBinding bindWithComponent(@NonNull View root, @Nullable Object component) {
        // root must be the top view of webview_layout, and the result is cast to
        // WebviewLayoutBinding.
        return (WebviewLayoutBinding)bind(component, root, R.layout.webview_layout);
    }

    public static WebviewLayoutBinding bind(@NonNull View root) {
        return bindWithComponent(root, DataBindingUtil.getDefaultComponent());
    }

}
