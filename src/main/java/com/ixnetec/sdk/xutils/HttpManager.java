package com.ixnetec.sdk.xutils;

import org.xutils.common.Callback;
import org.xutils.http.HttpMethod;
import org.xutils.http.RequestParams;

/**
 * HTTP请求管理类
 */
public interface HttpManager {

    /**
     * 异步的get请求
     *
     * @param params   网络请求参数
     * @param callback 回调函数
     * @param <T>      返回数据类型(即是数据泛型/也是数据类)
     * @return Cancelable请求句柄
     */
    <T> Callback.Cancelable get(RequestParams params, Callback.CommonCallback<T> callback);

    /**
     * 异步的post请求
     *
     * @param params   网络请求参数
     * @param callback 回调函数
     * @param <T>      返回数据类型(即是数据泛型/也是数据类)
     * @return Cancelable请求句柄
     */
    <T> Callback.Cancelable post(RequestParams params, Callback.CommonCallback<T> callback);

    /**
     * 异步的请求
     *
     * @param method   网络请求方法
     * @param params   网络请求参数
     * @param callback 回调函数
     * @param <T>      返回数据类型(即是数据泛型/也是数据类)
     * @return Cancelable请求句柄
     */
    <T> Callback.Cancelable request(HttpMethod method, RequestParams params,
                                    Callback.CommonCallback<T> callback);

    /**
     * 同步的get请求
     *
     * @param params     网络请求参数
     * @param resultType 返回数据类型(即是数据泛型/也是数据类)
     * @param <T>        返回数据类型(即是数据泛型/也是数据类)
     * @return 结果返回
     */
    <T> T getSync(RequestParams params, Class<T> resultType);

    /**
     * 同步的post请求
     *
     * @param params     网络请求参数
     * @param resultType 返回数据类型(即是数据泛型/也是数据类)
     * @param <T>        返回数据类型(即是数据泛型/也是数据类)
     * @return 结果返回
     */
    <T> T postSync(RequestParams params, Class<T> resultType);

    /**
     * 同步请求
     *
     * @param method     网络请求方法
     * @param params     网络请求参数
     * @param resultType 返回数据类型(即是数据泛型/也是数据类)
     * @param <T>        返回数据类型(即是数据泛型/也是数据类)
     * @return 结果返回
     */
    <T> T requestSync(HttpMethod method, RequestParams params,
                      Class<T> resultType);

    /**
     * 同步请求
     *
     * @param method   网络请求方法
     * @param params   网络请求参数
     * @param callBack typed回调处理接口
     * @param <T>      返回数据类型(即是数据泛型/也是数据类)
     * @return 结果返回
     */
    <T> T requestSync(HttpMethod method, RequestParams params,
                      Callback.TypedCallback<T> callBack);
}
