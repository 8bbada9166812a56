/* Stand-in for the platform's sync message base (no registry serves it): who, which biz, which id. */
package com.alipay.mobile.rome.longlinkservice.syncmodel;

public class BaseSyncMessage {
    public String userId;
    public String biz;
    public String id;
    public String appName;
}
