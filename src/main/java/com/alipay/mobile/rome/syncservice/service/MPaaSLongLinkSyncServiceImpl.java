/*
 * Implements the long-link sync service as a lazily created singleton. initialize runs the startup
 * sequence once, and release finishes the SDK lifecycle and event handling so that a later
 * initialize can run it again. Callback registrations are routed to a register manager chosen by
 * app name; the overloads without an app name default to the main app name. Downlink messages and
 * commands are validated, then passed to RegionChangeHandler, with failures reported through
 * send4001 and monitor logs. Uplink sends go through SyncUplinkHandler or LinkSyncManager, and
 * sync keys are kept in BizSyncKeyManager, which this class only ever moves forward.
 */
package com.alipay.mobile.rome.syncservice.service;

import android.os.Bundle;
import android.text.TextUtils;

import com.alipay.mobile.common.netsdkextdependapi.thread.NwThreadUtil;
import com.alipay.mobile.rome.longlinkservice.ILongLinkSyncService;
import com.alipay.mobile.rome.longlinkservice.ISyncStateCallback;
import com.alipay.mobile.rome.longlinkservice.ISyncUpCallback;
import com.alipay.mobile.rome.longlinkservice.ISyncUpResp;
import com.alipay.mobile.rome.longlinkservice.IWalletSyncCallback;
import com.alipay.mobile.rome.longlinkservice.syncmodel.BaseSyncMessage;
import com.alipay.mobile.rome.longlinkservice.syncmodel.SyncCommand;
import com.alipay.mobile.rome.longlinkservice.syncmodel.SyncInitInfo;
import com.alipay.mobile.rome.longlinkservice.syncmodel.SyncMessage;
import com.alipay.mobile.rome.longlinkservice.syncmodel.SyncReportBizRequest;
import com.alipay.mobile.rome.longlinkservice.syncmodel.SyncUpMessage;
import com.alipay.mobile.rome.longlinkservice.syncmodel.UpdateBizSyncKeyVo;
import com.alipay.mobile.rome.syncadapter.api.AmnetAdapterService;
import com.alipay.mobile.rome.syncadapter.api.IPCAdapterService;
import com.alipay.mobile.rome.syncsdk.SyncConfigStrategy;
import com.alipay.mobile.rome.syncsdk.SyncSDKLifecycle;
import com.alipay.mobile.rome.syncsdk.config.LongLinkAppInfo;
import com.alipay.mobile.rome.syncsdk.connection.LinkManager;
import com.alipay.mobile.rome.syncsdk.connection.LinkState;
import com.alipay.mobile.rome.syncsdk.connection.LinkType;
import com.alipay.mobile.rome.syncsdk.diagnose.SyncFastDiagnose;
import com.alipay.mobile.rome.syncsdk.util.LogUtils;
import com.alipay.mobile.rome.syncsdk.util.SyncExecuteTask;
import com.alipay.mobile.rome.syncservice.OldVersionMigrator;
import com.alipay.mobile.rome.syncservice.registry.SyncEventRegistry;
import com.alipay.mobile.rome.syncservice.state.SyncStateCallbackManager;
import com.alipay.mobile.rome.syncservice.codec.SyncPacketEncoder;
import com.alipay.mobile.rome.syncservice.control.LinkServiceManagerHelper;
import com.alipay.mobile.rome.syncservice.control.LinkServiceManagerHelper2;
import com.alipay.mobile.rome.syncservice.event.IdleTask;
import com.alipay.mobile.rome.syncservice.event.LongLinkEventHandle;
import com.alipay.mobile.rome.syncservice.event.PushNotifySyncEvent;
import com.alipay.mobile.rome.syncservice.mpaas.MpaasApiUtils;
import com.alipay.mobile.rome.syncservice.sync.module.init.SyncModuleInitializer;
import com.alipay.mobile.rome.syncservice.sync.dispatch.RegionChangeHandler;
import com.alipay.mobile.rome.syncservice.sync.BizSyncKeyManager;
import com.alipay.mobile.rome.syncservice.sync.register.DynamicConfigRegister;
import com.alipay.mobile.rome.syncservice.sync.register.SyncRegisterManagerFactory;
import com.alipay.mobile.rome.syncservice.sync.LinkSyncManager;
import com.alipay.mobile.rome.syncservice.up.SyncUplinkCallbackType;
import com.alipay.mobile.rome.syncservice.up.SyncUplinkHandler;

import app.messages.ArticleInfo;

/**
 * mPaaS版本的LongLinkSyncService的实现类
 */
public class MPaaSLongLinkSyncServiceImpl implements ILongLinkSyncService {
    /**
     * The single shared instance, created on the first getInstance call.
     */
    private static MPaaSLongLinkSyncServiceImpl instance;
    /**
     * True between a successful initialize and the matching release; it is only changed inside
     * synchronized(this).
     */
    private boolean initialized = false;

    /**
     * Double-checked lazy creation: the outer check skips locking once the instance exists, and
     * the inner check under the class lock stops two threads that both saw null from each building
     * an instance.
     */
    public static final ILongLinkSyncService getInstance() {
        if (instance != null) {
            return instance;
        }
        synchronized (MPaaSLongLinkSyncServiceImpl.class) {
            if (instance != null) {
                return instance;
            }
            instance = new MPaaSLongLinkSyncServiceImpl();
            return instance;
        }
    }

    /**
     * The flag is set before startServices runs, and startServices catches every Throwable. So a
     * startup that fails partway still counts as initialized, and later initialize calls do
     * nothing until release is called.
     */
    @Override
    public void initialize(Bundle bundle) {
        if (initialized) {
            return;
        }
        synchronized (this) {
            if (initialized) {
                return;
            }
            initialized = true;
            startServices();
        }
    }

    /**
     * Mirrors initialize: onDestroy runs only if the flag was set, so repeated release calls are
     * no-ops, and a later initialize runs the full startServices sequence again.
     */
    @Override
    public void release(Bundle bundle) {
        if (!initialized) {
            return;
        }
        synchronized (this) {
            if (!initialized) {
                return;
            }
            initialized = false;
            onDestroy();
        }
    }

    /**
     * Runs the startup steps in a fixed order inside one try block. A Throwable from any step
     * skips every later step, including the final registration with SyncEventRegistry.
     */
    private void startServices() {
        try {
            LogUtils.i("LongLinkSyncServiceImpl", "onCreate");
            AmnetAdapterService.getInstance();
            SyncModuleInitializer.init();
            // init SyncSDK
            SyncSDKLifecycle.getInstance().onInitialize();
            LongLinkEventHandle.getInstance().init();
            // 初始化动态配置监听器
            DynamicConfigRegister.register(LongLinkAppInfo.getInstance().getAppName());
            OldVersionMigrator.migrate();
            OldVersionMigrator.cleanUp();

            MpaasApiUtils.init();

            // Queues the idle task on the network thread utility under the name "sync_idle_task".
            NwThreadUtil.addIdleTask(new IdleTask(), "sync_idle_task", 0);

            // The push-to-sync listener has its own try block, so failing to register it only logs
            // a warning and the SyncEventRegistry registration below still happens.
            try {
                IPCAdapterService.getInstance().registerPushToSyncListener(new PushNotifySyncEvent());
            } catch (Throwable e) {
                LogUtils.w("LongLinkSyncServiceImpl", "[onCreate] registerPushToSyncListener error: " + e.toString());
            }
            // Reached only when every earlier startup step succeeded.
            SyncEventRegistry.getInstance().register(this);
        } catch (Throwable e) {
            LogUtils.e("LongLinkSyncServiceImpl", "onCreate e=" + e.toString(), e);
            // 发给服务端记录异常
            LinkSyncManager.getInstance().send4001(String.valueOf(e), null, null, "3104");
        }
    }

    /**
     * Only the SDK lifecycle and the event handle are finished here. The next initialize repeats
     * every startServices step, including the config registration and the migration.
     */
    private void onDestroy() {
        LogUtils.i("LongLinkSyncServiceImpl", "onDestroy");
        // destory SyncSDK
        SyncSDKLifecycle.getInstance().onFinish();
        LongLinkEventHandle.getInstance().finish();
    }

    @Override
    public void registerBizCallback(final String biz, final IWalletSyncCallback callback) {
        if (!TextUtils.isEmpty(biz) && callback != null) {
            LogUtils.e("LongLinkSyncServiceImpl", "[registerBizCallback]  biz=" + biz + " , callback=" + callback.getClass().getName());
            registerBizCallback(biz, LongLinkAppInfo.getInstance().getMainAppName(), callback);
        } else {
            LogUtils.e("LongLinkSyncServiceImpl", "registerBizCallback: [ biz=null or callback=null ]");
        }

    }

    @Override
    public void registerBizCallback(String biz, String appName, IWalletSyncCallback callback) {
        if (!TextUtils.isEmpty(biz) && callback != null) {
            LogUtils.i("LongLinkSyncServiceImpl", "[registerBizCallback] biz = " + biz +", appName = " + appName);
            SyncRegisterManagerFactory.getSyncRegisterManager(appName).registerBizCallback(biz, callback);
        } else {
            LogUtils.e("LongLinkSyncServiceImpl", "registerBizCallback: [ biz=null or callback=null ]");
        }
    }

    @Override
    public void unregisterBizCallback(String type) {
        LogUtils.i("LongLinkSyncServiceImpl", "unregisterBizCallback[ biz=" + type + " ]");
        if (TextUtils.isEmpty(type)) {
            LogUtils.e("LongLinkSyncServiceImpl", "unregisterBizCallback: [ biz=null ]");
            return;
        }

        unregisterBizCallback(type, LongLinkAppInfo.getInstance().getMainAppName());
    }

    @Override
    public void unregisterBizCallback(String biz, String appName) {
        LogUtils.i("LongLinkSyncServiceImpl", "unregisterBizCallback[ biz=" + biz + " ] [appName = " + appName +"] ");
        if (TextUtils.isEmpty(biz)) {
            LogUtils.e("LongLinkSyncServiceImpl", "unregisterBizCallback: [ biz=null ]");
            return;
        }
        // Removes the biz callback only from the register manager of the given app. A callback
        // registered under another app name stays in place.
        SyncRegisterManagerFactory.getSyncRegisterManager(appName).unregisterBizCallback(biz);

    }

    @Override
    public void registerSendCallback(final String biz, final ISyncUpCallback iSyncUpCallback) {
        registerSendCallback(biz, LongLinkAppInfo.getInstance().getMainAppName(), iSyncUpCallback);
    }

    @Override
    public void registerSendCallback(String biz, String appName, ISyncUpCallback iSyncUpCallback) {
        SyncRegisterManagerFactory.getSyncRegisterManager(appName).registerSendCallback(biz, iSyncUpCallback);
    }

    @Override
    public void registerBiz(String bizType) {
        // 该方法没有功能
    }

    @Override
    public void unregisterBiz(String bizType) {
        // 该方法没有功能
    }

    @Override
    public void setInitInfo(SyncInitInfo syncInitInfo) {
        LinkServiceManagerHelper.getInstance().setHostAddr(syncInitInfo.host,
                Integer.parseInt(syncInitInfo.port), syncInitInfo.isUseSSL);
        LinkServiceManagerHelper.getInstance().setVerifyInfo(syncInitInfo.verifyInfo);
        LinkServiceManagerHelper.getInstance().setAppName(syncInitInfo.appName);
        LinkServiceManagerHelper.getInstance().setProductVersion(syncInitInfo.productVersion);
        LinkServiceManagerHelper.getInstance().setProductId(syncInitInfo.productId);
        LinkServiceManagerHelper.getInstance().setExtParaMap(syncInitInfo.extParaMap);
        LinkServiceManagerHelper.getInstance().setDeviceId(syncInitInfo.deviceId);
        LinkServiceManagerHelper.getInstance().setConnActionActive();
    }

    @Override
    public void appToBackground() {
        LongLinkEventHandle.getInstance().frameworkActivityUserleavehint();
    }

    @Override
    public void appToForeground() {
        LongLinkEventHandle.getInstance().appBackToForeground();
    }

    @Override
    public void updateUserInfo(final String userId, final String sessionId) {
        LongLinkEventHandle.getInstance().setUserInfo(userId, sessionId);
    }

    @Override
    public void reportBizRequest(final SyncReportBizRequest reportBizRequest) {
        if (reportBizRequest == null) {
            LogUtils.w("LongLinkSyncServiceImpl", "reportBizRequest. reportBizRequest param is null.");
            return;
        }

        SyncExecuteTask.submit(new Runnable() {
            @Override
            public void run() {
                if (reportBizRequest == null) {
                    LogUtils.w("LongLinkSyncServiceImpl", "reportBizRequest. reportBizRequest param is null.");
                    return;
                }
                // 判断是否开启了biz统计的开关
                if (!SyncConfigStrategy.isBizStatisticsSwitch()) {
                    return;
                }
                // biz and key must be non-empty and timestamp non-null. version may be null,
                // because it is only logged here and then copied into the report.
                if (TextUtils.isEmpty(reportBizRequest.biz)
                    || TextUtils.isEmpty( reportBizRequest.key)
                    || reportBizRequest.timestamp == null ) {
                    LogUtils.w("LongLinkSyncServiceImpl", "reportBizRequest parameters unmatch: biz=" + reportBizRequest.biz
                               + " key=" + reportBizRequest.key
                               + " version=" +  reportBizRequest.version
                               + " timestamp=" +  reportBizRequest.timestamp);
                    return;
                }

                // The key is recorded in the event registry before the report is sent. Both steps
                // are reached only after all the checks above have passed.
                SyncEventRegistry.getInstance().recordRequest(reportBizRequest.key);

                sendBizReport(reportBizRequest);
            }
        });

    }

    @Override
    public void reportCmdReceived(final SyncCommand syncCommand) {
        LogUtils.i("LongLinkSyncServiceImpl",
                "reportCmdReceived:  [ userId=" + syncCommand.userId + " ] [ biz=" + syncCommand.biz
                        + " ] [ id=" + syncCommand.id + " ]");
        if (TextUtils.isEmpty(syncCommand.userId) || TextUtils.isEmpty(syncCommand.biz) || TextUtils.isEmpty(syncCommand.id)) {
            LogUtils.e("LongLinkSyncServiceImpl", "reportCmdReceived: [ userId or biz or id=null ]");
            SyncFastDiagnose.doMonitor("disp", SyncFastDiagnose.buildTraceId(syncCommand.id, syncCommand.biz), "fail", "userId", syncCommand.userId);
            return;
        }

        try {
            // The command is handed to the region handler as its BaseSyncMessage supertype.
            RegionChangeHandler.handleCommand((BaseSyncMessage) syncCommand);
        } catch (Exception e) {
            LogUtils.e("LongLinkSyncServiceImpl", "bizReportCmdReceived: [ Exception=" + e + " ]");
            // 发给服务端记录异常
            LinkSyncManager.getInstance().send4001(e + ".", null, null, "3106");
            // The id is treated as a comma-separated list: with more than two parts the third is
            // the trace id, otherwise the first. For example, "a,b,c" gives "c" and "x" gives "x".
            // id is known to be non-empty at this point.
            String[] ids = syncCommand.id.split(",");
            SyncFastDiagnose.doMonitor("disp", SyncFastDiagnose.buildTraceId((ids.length > 2) ? ids[2] : ids[0], syncCommand.biz), "fail", String.valueOf(e), e.getMessage());
        }
    }

    /**
     * id must have at least three comma-separated parts: index 1 is the command type and index 2
     * the biz id. For example, with "p,5,120" the stored key for biz under the main app rises to
     * 120 if it was lower, and a 2003 ack is sent with type 5. Fewer parts throw
     * ArrayIndexOutOfBoundsException, which the catch block reports with code "3106".
     */
    @Override
    public void reportCommandHandled(final SyncCommand syncCommand) {
        LogUtils.i("LongLinkSyncServiceImpl",
                "reportCommandHandled[ userId=" + syncCommand.userId + " ] [ biz=" + syncCommand.biz
                        + " ] [ id=" + syncCommand.id + " ]");
        if (TextUtils.isEmpty(syncCommand.userId) || TextUtils.isEmpty(syncCommand.biz) || TextUtils.isEmpty(syncCommand.id)) {
            LogUtils.e("LongLinkSyncServiceImpl", "reportCommandHandled: [ userId or biz or id=null ]");
            SyncFastDiagnose.doMonitor("disp", SyncFastDiagnose.buildTraceId(syncCommand.id, syncCommand.biz), "handleFailed", "userId", syncCommand.userId);
            return;
        }

        try {
            String[] splitArray = syncCommand.id.split(",");
            // 指令类型
            String type = splitArray[1];
            // 指令id
            String bizId = splitArray[2];
            // 记录日志关联的trace id及枚举类型
            SyncFastDiagnose.addTraceIdAndType(Integer.toString(2003), "cmd");
            SyncFastDiagnose.addParam3(Integer.toString(2003), SyncFastDiagnose.buildTraceId(bizId, syncCommand.biz));

            // Runs before Integer.valueOf(type). If type is not numeric, the sync key may already
            // have advanced when the exception skips the ack. A non-numeric biz id is rejected
            // inside updateBizSyncKey, and the ack is still sent.
            updateBizSyncKey(syncCommand.userId, syncCommand.biz, bizId);
            LinkSyncManager.getInstance().sendSyncHandledAck2003(syncCommand.biz, Integer.valueOf(type));
        } catch (Exception e) {
            LogUtils.e("LongLinkSyncServiceImpl", "reportCommandHandled: [ Exception=" + e + " ]");
            // 发给服务端记录异常
            LinkSyncManager.getInstance().send4001(e + "..", null, null, "3106");

            //记录monitor日志
            SyncFastDiagnose.doMonitorByThreadId(null, String.valueOf(e), e.getMessage());
        }
    }

    @Override
    public boolean sendSyncMsg(String biz, String msg) {
        LogUtils.i("LongLinkSyncServiceImpl", "sendSyncMsg[ biz=" + biz + " ][ msg=" + msg + " ]");
        if (TextUtils.isEmpty(biz) || TextUtils.isEmpty(msg)) {
            LogUtils.e("LongLinkSyncServiceImpl", "sendSyncMsg: [ biz or msg=null ]");
            return false;
        }
        // 消息长度上限
        if (msg.length() > 8192) {
            LogUtils.e("LongLinkSyncServiceImpl", "sendSyncMsg: msg length exceeded [ length=" + msg.length() + " ]");
            return false;
        }
        LinkSyncManager.getInstance().sendSyncMsg2004(biz, msg);
        return true;
    }

    @Override
    public <K> String sendSyncMsgWithResponse(final SyncUpMessage syncUpMessage,
                                              final ISyncUpResp<K> iSyncUpResp) {
        LogUtils.i("LongLinkSyncServiceImpl", "sendSyncMsgWithResponse");
        if (syncUpMessage == null) {
            return null;
        }
        return SyncUplinkHandler.getInstance().sendSyncUplinkMsgWithResponse(syncUpMessage, iSyncUpResp);
    }

    @Override
    public String sendSyncMsg(final SyncUpMessage syncUpMessage) {
        LogUtils.i("LongLinkSyncServiceImpl", "sendSyncUpMsg");
        if (syncUpMessage == null) {
            return null;
        }
        return SyncUplinkHandler.getInstance().sendSyncUplinkMsg(syncUpMessage, SyncUplinkCallbackType.TYPE_NONE);
    }

    @Override
    public String sendSyncMsgNeedCallback(final SyncUpMessage syncUpMessage) {
        LogUtils.i("LongLinkSyncServiceImpl", "sendSyncMsgNeedCallback");
        return SyncUplinkHandler.getInstance().sendSyncUplinkMsg(syncUpMessage, SyncUplinkCallbackType.TYPE_NORMAL);
    }

    @Override
    public void cancelSendSyncMsg(final String userId, final String biz) {
        LogUtils.i("LongLinkSyncServiceImpl", "cancelSyncUpMsg  biz:" + biz);
        cancelSendSyncMsg(userId, biz, LongLinkAppInfo.getInstance().getMainAppName());
    }

    @Override
    public void cancelSendSyncMsg(final String userId, final String biz, String appName) {
        LogUtils.i("LongLinkSyncServiceImpl", "cancelSyncUpMsg  biz:" + biz + ", msgId: " + biz + ", appName: " + appName);
        // Removes pending uplink messages matching the user, biz and app name.
        SyncUplinkHandler.getInstance().removeSyncUplinkMsg(userId, biz, appName);
    }

    @Override
    public void reportMsgReceived(final SyncMessage msg) {
        handleMsgReceived(msg);
    }

    /**
     * Builds a SyncMessage with sOpcode 0 so that the three-string overload goes through the same
     * validation and dispatch as reportMsgReceived(SyncMessage).
     */
    private static void dispatchReceivedMsg(final String userId, final String biz, final String id) {
        SyncMessage syncMessage = new SyncMessage();
        syncMessage.userId = userId;
        syncMessage.biz = biz;
        syncMessage.id = id;
        syncMessage.sOpcode = 0;
        handleMsgReceived(syncMessage);
    }

    /**
     * Shared by both reportMsgReceived overloads. A null message is logged and dropped, and empty
     * fields produce a "fail" monitor entry.
     */
    private static void handleMsgReceived(final SyncMessage msg) {
        if (msg ==null) {
            LogUtils.i("LongLinkSyncServiceImpl", "[handleMsgReceived] msy maybe null, so return.");
            return;
        }
        LogUtils.i("LongLinkSyncServiceImpl",
                "[handleMsgReceived]  [ userId=" + msg.userId + " ] [ biz=" + msg.biz
                        + " ] [ id=" + msg.id + " ] [sOpcode=" + msg.sOpcode + "]");
        //校验同步数据
        if (TextUtils.isEmpty(msg.userId) || TextUtils.isEmpty(msg.biz) || TextUtils.isEmpty(msg.id)) {
            LogUtils.e("LongLinkSyncServiceImpl", "reportMsgReceived: [ userId or biz or id=null ]");
            SyncFastDiagnose.doMonitor("disp", SyncFastDiagnose.buildTraceId(msg.id, msg.biz), "fail", "userId", msg.userId);
            return;
        }

        // If the handler throws, the exception is reported with code "3106" and logged as a
        // monitor entry instead of reaching the caller.
        try {
            //通知处理者进行处理
            RegionChangeHandler.handleMessage(msg);
        } catch (Exception e) {
            // 发给服务端记录异常
            LogUtils.e("LongLinkSyncServiceImpl", "[handleMsgReceived] [ Exception=" + e + " ]");
            LinkSyncManager.getInstance().send4001(String.valueOf(e), null, null, "3106");
            //格式问题上报monitor日志
            String[] ids = msg.id.split(",");
            // For messages, the trace id is the second comma part when there is more than one
            // part, otherwise the first. For example, "s,77" gives "77", whereas commands use the
            // third part.
            SyncFastDiagnose.doMonitor("disp", SyncFastDiagnose.buildTraceId((ids.length > 1) ? ids[1] : ids[0], msg.biz), "fail", String.valueOf(e), e.getMessage());
        }
    }

    @Override
    public String getBizSyncKey(String userId, String biz) {
        return getBizSyncKey(userId, biz, LongLinkAppInfo.getInstance().getMainAppName());
    }

    @Override
    public void updateBizSyncKey(String userId, String biz, String sKey) {
        UpdateBizSyncKeyVo updateBizSyncKeyVO = new UpdateBizSyncKeyVo(userId, biz, sKey, LongLinkAppInfo.getInstance().getMainAppName());
        updateBizSyncKey(updateBizSyncKeyVO);
    }

    @Override
    public void reportMsgReceived(String userId, String biz, String id) {
        dispatchReceivedMsg(userId, biz, id);
    }

    @Override
    public void reportBizRequest(String biz, String key, String version, Long timestamp) {
        reportBizRequest(new SyncReportBizRequest(biz, key, version, timestamp));
    }

    @Override
    public void reportCmdReceived(String userId, String biz, String id) {
        SyncCommand syncCommand = new SyncCommand();
        syncCommand.userId = userId;
        syncCommand.biz = biz;
        syncCommand.id = id;
        reportCmdReceived(syncCommand);
    }

    @Override
    public void reportCommandHandled(String userId, String biz, String serviceId) {
        reportCommandHandled(new SyncCommand(userId, biz, serviceId));
    }

    @Override
    public boolean isConnected() {
        return getLinkState();
    }

    @Override
    public void registerSyncStateCallback(ISyncStateCallback syncStateCallback) {
        LogUtils.i("LongLinkSyncServiceImpl", "registerSyncStateCallback");
        SyncStateCallbackManager.registerCallback(syncStateCallback);
    }

    @Override
    public void unregisterSyncStateCallback(ISyncStateCallback syncStateCallback) {
        SyncStateCallbackManager.unregisterCallback(syncStateCallback);
    }

    @Override
    public void refreshBiz(String biz) {
        LogUtils.i("LongLinkSyncServiceImpl", "refreshBiz[ biz=" + biz + " ]");
    }

    @Override
    public ISyncStateCallback.SyncState querySyncState() {
        return SyncStateCallbackManager.getSyncState();
    }

    /**
     * 更新业务的SyncKey
     *
     * @param updateBizSyncKeyVO 包含biz，同步SyncKey，用户ID
     */
    @Override
    public void updateBizSyncKey(UpdateBizSyncKeyVo updateBizSyncKeyVO) {
        if (updateBizSyncKeyVO == null) {
            LogUtils.w("LongLinkSyncServiceImpl", "[updateBizSyncKey] updateBizSyncKeyVO is null.");
            return;
        }

        LogUtils.i("LongLinkSyncServiceImpl", "[updateBizSyncKey] " + updateBizSyncKeyVO.toString());
        if (TextUtils.isEmpty(updateBizSyncKeyVO.userId) || TextUtils.isEmpty(updateBizSyncKeyVO.biz) || TextUtils.isEmpty(updateBizSyncKeyVO.sKey)) {
            LogUtils.e("LongLinkSyncServiceImpl", "updateBizSyncKey: [ userId or biz or sKey=null ]");
            return;
        }

        if (TextUtils.isEmpty(updateBizSyncKeyVO.appName)) {
            updateBizSyncKeyVO.appName = LongLinkAppInfo.getInstance().getMainAppName();
        }

        long sKey = -1;
        try {
            sKey = Long.parseLong(updateBizSyncKeyVO.sKey);
        } catch (NumberFormatException e) {
            LogUtils.e("LongLinkSyncServiceImpl", "updateBizSyncKey: [ NumberFormatException=" + e + " ]");
            return;
        }

        // 只有当传进来的值大，才更新sKey
        if (sKey > BizSyncKeyManager.getInstance().getSyncKey(updateBizSyncKeyVO.biz, updateBizSyncKeyVO.userId, updateBizSyncKeyVO.appName)) {
            BizSyncKeyManager.getInstance().setSyncKey(updateBizSyncKeyVO.biz, sKey, updateBizSyncKeyVO.userId, updateBizSyncKeyVO.appName);
        }
    }

    /**
     * 根据userId和biz查询当前业务的SyncKey
     *
     * @param userId 用户ID
     * @param biz    消息类型
     * @return String
     */
    @Override
    public String getBizSyncKey(String userId, String biz, String appName) {
        // Returns "" for an empty userId or biz, otherwise the stored key in decimal. Unlike
        // updateBizSyncKey, an empty appName is not replaced and is passed to the manager as-is.
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(biz)) {
            LogUtils.e("LongLinkSyncServiceImpl", "getBizSyncKey: [ userId or biz =null ]");
            return "";
        }
        long sKey = BizSyncKeyManager.getInstance().getSyncKey(biz, userId, appName);
        LogUtils.i("LongLinkSyncServiceImpl",
                "getBizSyncKey[ userId=" + userId + " ] [ biz=" + biz + " ] [ sKey=" + sKey + " ]");
        return String.valueOf(sKey);
    }

    @Override
    public boolean getLinkState() {
        // Only LinkState.CONNECTED yields true; every other state returns false.
        LinkState linkState = LinkManager.getImpl().getLinkState();
        LogUtils.i("LongLinkSyncServiceImpl", "getLinkState = " + linkState.toString());
        if (linkState == LinkState.CONNECTED) {
            return true;
        }
        return false;
    }

    /**
     * 上传业务统计报文
     *
     * @param request 上报内容
     */
    private static void sendBizReport(SyncReportBizRequest request) {
        ArticleInfo articleInfo = new ArticleInfo();
        articleInfo.title = request.biz;
        articleInfo.timestamp = request.timestamp;
        articleInfo.author = request.key;
        articleInfo.publisher = request.version;
        articleInfo.summary = request.appName;
        if (TextUtils.isEmpty(articleInfo.summary)) {
            articleInfo.summary = LongLinkAppInfo.getInstance().getMainAppName();
        }

        byte[] bizData = SyncPacketEncoder.encode(articleInfo, 4011);

        LogUtils.d("LongLinkSyncServiceImpl", "reportBizRequest data: " + articleInfo.toString());
        // The link type is read at send time. An MMTP link sends through
        // LinkServiceManagerHelper2, and any other type through LinkServiceManagerHelper.
        if (LinkManager.getImpl().getLinkType() == LinkType.MMTP) {
            LinkServiceManagerHelper2.getInstance().sendPacketUplinkSync(bizData);
        } else {
            LinkServiceManagerHelper.getInstance().sendPacketUplinkSync(bizData);
        }
    }
}
