/* Stand-in for the platform's link settings (no registry serves it). */
package com.alipay.mobile.rome.longlinkservice.syncmodel;

import java.util.HashMap;

public class SyncInitInfo {
    public String host;
    public String port;
    public boolean isUseSSL;
    public String verifyInfo;
    public String appName;
    public String productVersion;
    public String productId;
    public HashMap<String, String> extParaMap;
    public String deviceId;
}
