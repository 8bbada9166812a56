/*
 * Adapts the SPDY link API behind an abstract service whose concrete class is loaded by name
 * through reflection the first time getInstance runs, with a no-op fallback installed if that
 * fails. Callers register a callback, connect, write data and forward network changes. With the
 * fallback, connect and isConnected report false and writes return 0.
 */
package com.alipay.mobile.rome.syncadapter.api;

import android.content.Context;
import android.content.Intent;

import com.alipay.mobile.rome.syncadapter.api.fallback.NoopSpdyAdapterService;

/**
 * 负责对接基础库Spdy相关API 基础库提供实现
 */
public abstract class SpdyAdapterService {
    // 懒加载，加载SpdyAdapterServiceImpl失败时使用空实现
    private static volatile SpdyAdapterService impl;

    /**
     * 获取实例
     */
    public static SpdyAdapterService getInstance(){
        if (impl == null){
            synchronized (SpdyAdapterService.class){
                if (impl == null){
                    try {
                        // Any exception lands in the catch, including a missing class or a class
                        // that is not a SpdyAdapterService subclass (ClassCastException). So
                        // getInstance never returns null, and loading is not retried.
                        Class implClass = Class.forName("com.alipay.mobile.rome.syncadapter.SpdyAdapterServiceImpl");
                        impl = (SpdyAdapterService) implClass.newInstance();
                    } catch (Exception e) {
                        impl = new NoopSpdyAdapterService();
                    }
                }
            }
        }
        return impl;
    }

    /**
     * 注册Spdy Callback
     * @param callback ISpdyCallbackWrapper
     */
    public abstract void registerCallback(ISpdyCallbackWrapper callback);

    /**
     * 获取注册的Spdy Callback
     * @return ISpdyCallbackWrapper
     */
    public abstract ISpdyCallbackWrapper getSpdyCallback();

    /**
     * 建立Spdy链路
     * @return boolean true建立成功，否则建立失败
     */
    public abstract boolean connect();

    /**
     * 重置spdy的信息或者逻辑
     */
    public abstract void disconnect();

    /**
     * 当前Spdy链路状态是否处于连接
     * @return boolean
     */
    public abstract boolean isConnected();

    /**
     * 当前Spdy开关是否打开
     * @return boolean
     */
    public abstract boolean isSpdyEnabled();

    /**
     * 发送同步上行接口
     * @return int
     */
    public abstract int writeData(byte[] data);

    /**
     * Spdy当前网络状态信息
     */
    public abstract void notifyNetState(Context context, Intent intent);

}
