/*
 * Single entry point for the app's long-lived connection. Configuration setters pass straight into
 * the LongLinkAppInfo and LongLinkHostAddr singletons, while connect, stop and status go to
 * LongLinkService. init, startLink, startLinkOnResume, stopLink and isConnected all ask
 * LinkManager for the current link type and skip LongLinkService when it is neither SPDY nor
 * LONGLINK. Events come back from LongLinkService through the inner notifier to the one external
 * callback set by init. init must run with a non-null callback before events are delivered; finish
 * stops the link and clears the callback, after which events are logged and dropped.
 */
package com.alipay.mobile.rome.syncsdk;

import android.content.Context;

import com.alipay.mobile.rome.syncsdk.config.LongLinkAppInfo;
import com.alipay.mobile.rome.syncsdk.config.LongLinkHostAddr;
import com.alipay.mobile.rome.syncsdk.config.ReconnCtrl;
import com.alipay.mobile.rome.syncsdk.connection.LinkManager;
import com.alipay.mobile.rome.syncsdk.connection.LinkState;
import com.alipay.mobile.rome.syncsdk.connection.LinkType;
import com.alipay.mobile.rome.syncsdk.constant.LinkConstants;
import com.alipay.mobile.rome.syncsdk.service.ILongLinkNotifier;
import com.alipay.mobile.rome.syncsdk.service.LongLinkService;
import com.alipay.mobile.rome.syncsdk.util.LogUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public final class LongLinkServiceManager {
    /**
     * Volatile so the unlocked check in getInstance sees a fully constructed manager.
     */
    private static volatile LongLinkServiceManager impl;

    private final Context context;

    /**
     * Written by init and finish on any thread. Every reader copies it into a local before the
     * null check, so a concurrent finish cannot null it between check and call.
     */
    private volatile ILongLinkCallBack callback;// 长连外部服务回调接口实现

    /**
     * Created once per manager; init is the only place here that registers it with
     * LongLinkService.
     */
    private final ILongLinkNotifier longLinkNotifier;

    private LongLinkServiceManager(Context context) {
        this.context = context;
        this.longLinkNotifier = new ILongLinkNotifierImpl();
    }

    /**
     * Relays each event to the callback currently set on the outer manager; with no callback the
     * event is logged and dropped.
     */
    public class ILongLinkNotifierImpl implements ILongLinkNotifier {

        @Override
        public void onLongLinkRegistered() {
            ILongLinkCallBack callback = LongLinkServiceManager.this.callback;
            if(callback == null){
                LogUtils.e("LongLinkServiceManager", "onLongLinkRegistered: [ packetHandler=null ]");
                return;
            }
            callback.onLongLinkRegistered();

        }

        @Override
        public void onLongLinkUserBinded() {
            ILongLinkCallBack callback = LongLinkServiceManager.this.callback;
            if(callback == null){
                LogUtils.e("LongLinkServiceManager", "onLongLinkUserBinded: [ packetHandler=null ]");
                return;
            }
            callback.onLongLinkUserBinded();
        }

        @Override
        public void onLongLinkDeviceBinded() {
            ILongLinkCallBack callback = LongLinkServiceManager.this.callback;
            if(callback == null){
                LogUtils.e("LongLinkServiceManager", "onLongLinkDeviceBinded: [ packetHandler=null ]");
                return;
            }
            callback.onLongLinkDeviceBinded();
        }

        @Override
        public void onReceivedPacketSync(byte[] data) {
            ILongLinkCallBack callback = LongLinkServiceManager.this.callback;
            if(callback == null){
                LogUtils.e("LongLinkServiceManager", "onReceivedPacketSync: [ packetHandler=null ]");
                return;
            }
            // Stamps the shared static parse start time just before the packet is handed to
            // processPacketSync; this is skipped when no callback exists.
            LinkConstants.DATA_PARSE_START_TIME = System.currentTimeMillis();
            callback.processPacketSync(data);
        }

    }

    /**
     * The first call fixes the context and must pass a non-null one; later calls ignore their
     * argument. It stores the application context rather than the one passed in, so the singleton
     * does not keep a caller's Activity alive.
     */
    public static LongLinkServiceManager getInstance(Context context) {
        if (impl == null) {
            synchronized (LongLinkServiceManager.class) {
                if (impl == null) {
                    impl = new LongLinkServiceManager(context.getApplicationContext());
                }
            }
        }
        return impl;
    }

    /**
     * Disconnects before clearing the callback; on an mmtp link stopLink returns early, but the
     * callback is still cleared.
     */
    public void finish() {
        LogUtils.i("LongLinkServiceManager", "finish longlink [ unBindService ]");
        stopLink();
        this.callback = null;
    }

    /**
     * These setters are synchronized on the manager, so concurrent configuration calls run one at
     * a time.
     */
    public synchronized void setHostAddr(String host, int port, boolean isUseSSL) {
        LogUtils.i("LongLinkServiceManager", "setHostAddr [ host=" + host + "] [ port="
                + port + " ][ sslFlag=" + isUseSSL + " ]");
        LongLinkHostAddr.getInstance().setLongLinkAddr(host, port, isUseSSL);
    }

    public synchronized void setDeviceId(String deviceId) {
        LogUtils.i("LongLinkServiceManager", "setDeviceId [ deviceId=" + deviceId + " ]");
        LongLinkAppInfo.getInstance().setDeviceId(deviceId);
    }

    public void setExtParaMap(HashMap<String, String> extParaMap) {
        LongLinkAppInfo.getInstance().setExtParaMap(extParaMap);
    }

    public synchronized void setAppName(String appName) {
        LogUtils.i("LongLinkServiceManager", "setAppName [ appName=" + appName + " ]");
        LongLinkAppInfo.getInstance().setAppName(appName);
    }

    public synchronized void setProductId(String productId) {
        LogUtils.i("LongLinkServiceManager", "setProductId [ productId=" + productId + " ]");
        LongLinkAppInfo.getInstance().setProductId(productId);
    }

    public synchronized void setProductVersion(String productVersion) {
        LogUtils.i("LongLinkServiceManager", "setProductVersion [ productVersion=" + productVersion
                + " ]");
        LongLinkAppInfo.getInstance().setProductVersion(productVersion);
    }

    public synchronized void setVerifyInfo(String verifyInfo) {
        LogUtils.i("LongLinkServiceManager", "setVerifyInfo [" + verifyInfo + "]");
        LongLinkHostAddr.getInstance().setVerifyInfo(verifyInfo);
    }

    /**
     * 是否mmtp链路
     */
    private static boolean isMmtpLink(){
        // Any link type other than SPDY or LONGLINK counts as mmtp, so a newly added LinkType
        // value falls into the default branch.
        LinkType type = LinkManager.getImpl().getLinkType();
        switch (type){
            case SPDY:
            case LONGLINK:
                return false;
            default:
                return true;
        }
    }

    /**
     * 初始化长连接
     */
    private static void initLongLinkConnect(){
        LongLinkService.getInstance().initConnect();
    }

    /**
     * 初始化链接
     */
    public void init(ILongLinkCallBack callback) {
        // The callback is stored before the null check, so init(null) also clears a previously
        // registered callback and starts nothing.
        this.callback = callback;
        if (callback == null) {
            LogUtils.i("LongLinkServiceManager", "init: [ callback=null ]");
            return;
        }
        // On an mmtp link the callback stays set, so onLinkState, queryUserId and
        // onReceiveDirectData still reach it, but no notifier is registered and no connection is
        // attempted.
        if (isMmtpLink()) {
            LogUtils.i("LongLinkServiceManager", "init current is mmtp,so return.");
            return;
        }
        LongLinkService.getInstance().setLongLinkNotifier(longLinkNotifier);
        // Connect only if reconnection has not been force-stopped; the notifier is registered
        // either way.
        if (!ReconnCtrl.isForceStopped()) {
            LongLinkService.getInstance().connect();
        }
    }

    /**
     * 启动链接
     */
    public void startLink() {
        if (isMmtpLink()) {
            LogUtils.i("LongLinkServiceManager", "startLink：current link is mmtp. needn't start ssl link.");
            return;
        }
        // Unlike init, this path ignores ReconnCtrl.isForceStopped and connects whenever the
        // service reports no connection.
        if (LongLinkService.getInstance().isConnected()) {
            LogUtils.w("LongLinkServiceManager", "startLink: [ already connected ] ");
            return;
        }
        LongLinkService.getInstance().connect();
    }

    /**
     * 启动链接在Resume的时候
     */
    public void startLinkOnResume() {
        if (isMmtpLink()) {
            LogUtils.i("LongLinkServiceManager", "startLinkOnResume link is mmtp. needn't start ssl link.");
            return;
        }
        // A SPDY link is reinitialised through initConnect first; startLink then still checks the
        // link type and the current connection before connecting.
        if (LinkManager.getImpl().getLinkType() == LinkType.SPDY) {
            initLongLinkConnect();
        }
        startLink();
    }

    /**
     * 关闭链接
     */
    public void stopLink() {
        LogUtils.i("LongLinkServiceManager", "stopLink");
        if (isMmtpLink()) {
            return;
        }

        // The ReconnCtrl connection sequence is reset before the disconnect, and only on SPDY or
        // LONGLINK links; on mmtp neither step runs.
        ReconnCtrl.resetConnSeq();
        LongLinkService.getInstance().disConnect();
    }

    /**
     * 是否已经连接
     */
    public boolean isConnected() {
        // An mmtp link always reports false here, whatever its own state, because only
        // LongLinkService is consulted.
        if (isMmtpLink()) {
            return false;
        }
        return LongLinkService.getInstance().isConnected();
    }

    /**
     * 链接状态切换
     */
    public void onLinkState(LinkState state){
        ILongLinkCallBack callback = this.callback;
        if(callback == null){
            LogUtils.e("LongLinkServiceManager", "onLinkState： [ longLinkCallback=null ] ");
            return;
        }
        callback.onLinkState(state);

    }

    public String queryUserId() {
        ILongLinkCallBack callback = this.callback;
        if (callback == null) {
            LogUtils.e("LongLinkServiceManager", "queryUserId： [ longLinkCallback=null ] ");
            // Returns an empty string, not null, when no callback is set, so callers cannot tell
            // this apart from a callback that returns empty.
            return "";
        }
        return callback.queryUserId();
    }

    /**
     * 反向穿透数据回调
     */
    public void onReceiveDirectData(byte[] data) {
        ILongLinkCallBack callback = this.callback;
        if(callback == null){
            LogUtils.e("LongLinkServiceManager", "queryUserId： [ longLinkCallback=null ] ");
            return;
        }
        callback.onReceiveDirectData(data);
    }


    public ILongLinkCallBack getLongLinkCallback() {
        return callback;
    }

    public String getCdid() {
        // The lookup uses the application context stored at construction.
        String cdid = LongLinkAppInfo.getInstance().getCdid(context);
        LogUtils.i("LongLinkServiceManager", "getCdid:" + cdid);
        return cdid;
    }

    public void sendPacketUplink(String biz, String data) {
        LogUtils.d("LongLinkServiceManager", "sendPacketUplink： [ biz=" + biz + "][ appData=" + data
                + " ]");
        // Wraps the payload as an object with appId and payload keys. For example, biz "chat" and
        // data {"a":1} become {"appId":"chat","payload":{"a":1}}. If data is not a JSON object
        // string, the JSONException is logged and nothing is sent.
        try {
            JSONObject json = new JSONObject();
            json.put("appId", biz);
            json.put("payload", new JSONObject(data));
            LongLinkService.getInstance().sendPacketUplink(json.toString());
        } catch (JSONException e) {
            LogUtils.e("LongLinkServiceManager", "sendPacketUplink: [ JSONException=" + e + " ]");
        }
    }

    public void sendPacketUplinkSync(byte[] data) {
        // Only the length is logged (0 for null); the same array is passed on to LongLinkService.
        LogUtils.d("LongLinkServiceManager", "sendPacketUplinkSync： [ data="
                + (data != null ? data.length : 0) + " ]");
        LongLinkService.getInstance().sendPacketUplinkSync(data);
    }

    public void setUserInfoChanged(String userId, String cdid) {
        LongLinkService.getInstance().setUserInfoChanged(userId, cdid);
    }

    public void setConnActionActive() {
        LogUtils.i("LongLinkServiceManager", "setConnActionActive: ");
        ReconnCtrl.setConnActionActive();
    }

}
