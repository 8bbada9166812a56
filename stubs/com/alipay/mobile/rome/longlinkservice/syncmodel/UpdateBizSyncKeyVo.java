/* Stand-in for the platform's sync-key update request (no registry serves it). */
package com.alipay.mobile.rome.longlinkservice.syncmodel;

public class UpdateBizSyncKeyVo {
    public String userId;
    public String biz;
    public String sKey;
    public String appName;

    public UpdateBizSyncKeyVo(String userId, String biz, String sKey, String appName) {
        this.userId = userId;
        this.biz = biz;
        this.sKey = sKey;
        this.appName = appName;
    }

    @Override
    public String toString() {
        return "[userId=" + userId + ", biz=" + biz + ", sKey=" + sKey + ", appName=" + appName + "]";
    }
}
