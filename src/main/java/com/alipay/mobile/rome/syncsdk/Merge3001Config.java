/*
 * Decides whether uplink and downlink traffic use the merged-3001 mode by combining two
 * SyncConfigStrategy switches. isOnlyToLinkForInit computes the result and keeps it in
 * forceMerge3001. isSTMerge3001ForST then returns true whenever that kept flag is set and
 * otherwise reads the live switch, so its answer depends on the most recent init call. Both
 * methods lock the same instance, so the flag is read and written consistently.
 */
package com.alipay.mobile.rome.syncsdk;

import com.alipay.mobile.rome.syncsdk.util.LogUtils;

/**
 * 合并3001相关的配置管理
 */
public class Merge3001Config {

    /**
     * 单例实例
     */
    private volatile static Merge3001Config instance;
    /**
     * 当is_only_to_link配置是true时，是否强制使用merge 3001的方式进行上下行
     */
    private boolean forceMerge3001 = false;

    /**
     * 私有构造函数，实现单例
     */
    private Merge3001Config() {
    }

    /**
     * 获取单例
     *
     * @return 返回单例的唯一实例
     */
    public static Merge3001Config getInstance() {
        if (instance == null) {
            synchronized (Merge3001Config.class) {
                if (instance == null) {
                    instance = new Merge3001Config();
                }
            }
        }
        return instance;
    }

    /**
     * 获取使用is_only_to_link建链初始化时，是否使用merge 3001方式进行上下行
     *
     * @return 是否使用merge 3001方式进行上下行
     */
    public synchronized boolean isOnlyToLinkForInit() {
        // The flag is recomputed on every call and can be cleared. With both switches on it
        // becomes true; a later call made after either switch turns off sets it back to false.
        boolean isOnlyToLink = SyncConfigStrategy.isOnlyToLink();
        boolean isST3001 = SyncConfigStrategy.isSTMerge3001();

        // 当IsOnlyToLink配置打开 && 3001合并开关打开时，才强制使用merge 3001进行上下行
        forceMerge3001 = isOnlyToLink && isST3001;

        LogUtils.d("Merge3001Config", "is only to link for init with " + isOnlyToLink + ", " + isST3001);

        return forceMerge3001;
    }

    /**
     * 获取st链接初始化时，是否使用merge 3001方式进行上下行
     *
     * @return 是否使用merge 3001方式进行上下行
     */
    public synchronized boolean isSTMerge3001ForST() {
        boolean isST3001;

        // 初始化时已强制使用merge 3001，则st也保持使用merge 3001进行上下行
        if (forceMerge3001) {

            if (SyncConfigStrategy.isSTMerge3001()){
                LogUtils.w("Merge3001Config", "force using merge 3001, because the previous" +
                        " init with is_only_to_link equal true");
            }

            isST3001 = true;
        } else {
            isST3001 = SyncConfigStrategy.isSTMerge3001();
        }

        LogUtils.d("Merge3001Config", "is st merge 3001 for st " + isST3001);

        return isST3001;
    }
}
