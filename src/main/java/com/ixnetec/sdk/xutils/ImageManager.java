package com.ixnetec.sdk.xutils;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import org.xutils.common.Callback;
import org.xutils.image.ImageOptions;

import java.io.File;

/**
 * 图片加载管理类
 */
public interface ImageManager {

    /**
     * 绑定加载图片
     *
     * @param view        显示图片ImageView
     * @param url         图片url
     * @param callback    回调函数
     */
    void bind(ImageView view, String url, Callback.CommonCallback<Drawable> callback);

    /**
     * 绑定加载图片
     *
     * @param view        显示图片ImageView
     * @param url         图片url
     * @param options     图片加载选项
     * @param callback    回调函数
     */
    void bind(ImageView view, String url, ImageOptions options, Callback.CommonCallback<Drawable> callback);

    /**
     * 绑定加载图片
     *
     * @param view 显示图片ImageView
     * @param url  图片url
     */
    void bind(ImageView view, String url);

    /**
     * 绑定加载图片
     *
     * @param view    显示图片ImageView
     * @param url     图片url
     * @param options 本次加载图片选项
     */
    void bind(ImageView view, String url, ImageOptions options);

    /**
     * 下载加载图片
     *
     * @param url        图片url
     * @param options    本次加载图片选项
     * @param cacheCallback 文件回调
     * @return 请求句柄
     */
    Callback.Cancelable loadFile(String url, ImageOptions options, Callback.CacheCallback<File> cacheCallback);

    /**
     * 下载加载图片
     *
     * @param url        图片url
     * @param options    本次加载图片选项
     * @param callback 图片回调
     * @return 请求句柄
     */
    Callback.Cancelable loadDrawable(String url, ImageOptions options, Callback.CommonCallback<Drawable> callback);

    /**
     * 清除缓存所有图片
     */
    void clearCacheFiles();

    /**
     * 清除内存中缓存图片
     */
    void clearMemCache();
}
