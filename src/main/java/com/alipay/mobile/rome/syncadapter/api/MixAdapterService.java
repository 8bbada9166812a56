/*
 * Provides login and session queries through an abstract service whose real implementation is
 * found by class name through reflection on first use. If that lookup or instantiation throws, a
 * no-op subclass that reports a logged-out, offline state is used instead, for the rest of the
 * process.
 */
package com.alipay.mobile.rome.syncadapter.api;

import com.alipay.mobile.rome.syncadapter.api.fallback.NoopMixAdapterService;

import java.util.List;

public abstract class MixAdapterService {
    // 懒加载，加载MixAdapterServiceImpl失败时使用空实现
    private static volatile MixAdapterService impl;

    public static MixAdapterService getInstance(){
        // The volatile field lets this unlocked check see a fully built instance, and rechecking
        // under the lock keeps two threads from both creating one.
        if (impl == null){
            synchronized (MixAdapterService.class){
                if (impl == null){
                    try {
                        Class implClass = Class.forName("com.alipay.mobile.rome.syncadapter.MixAdapterServiceImpl");
                        impl = (MixAdapterService) implClass.newInstance();
                    } catch (Exception e) {
                        impl = new NoopMixAdapterService();
                    }
                }
            }
        }
        return impl;
    }

    /**
     * 请求登录任务
     */
    public abstract void triggerLogin();

    /**
     * 查询当前用户Id
     */
    public abstract String queryUserId();

    /**
     * 查询用户信息
     *
     * @return UserSessionInfo null表示处于离线状态
     */
    public abstract UserSessionInfo queryUserSessionInfo();

    /**
     * 当前是否处于在线状态
     *
     * @return boolean
     */
    public abstract boolean isLoginState();

    /**
     * 判断是不是沙箱环境
     */
    public abstract boolean isSandboxEnv();

    /**
     * 查询当前终端所有的登录账号列表
     * @return list
     */
    public abstract List<String> queryAccountList();

}
