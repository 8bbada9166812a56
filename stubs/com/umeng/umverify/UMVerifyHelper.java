/*
 * Stand-in for Umeng U-Verify, the carrier's one-key login (a sign-in service, not served; no
 * carrier service is rebuilt). The carrier knows the number of this device's SIM: here the system
 * property umeng.verify.phone holds it, set by the run or test; unset, there is none.
 * getLoginToken shows the auth page that the app configured (com.mobile.auth.gatewayauth
 * .LoginAuthActivity) and answers the token listener with the SDK's result codes: 600001 once the
 * page is up, 600000 with the token when its login button is pressed (the token stands for the
 * number), 700000 when the user closes the page; without a number, 600008 at once and no page.
 * The page's clicks reach the click listener (700000 close, 700002 login button, 700003 checkbox).
 */
package com.umeng.umverify;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.mobile.auth.gatewayauth.LoginAuthActivity;
import com.umeng.umverify.listener.UMAuthUIControlClickListener;
import com.umeng.umverify.listener.UMTokenResultListener;
import com.umeng.umverify.model.UMTokenRet;
import com.umeng.umverify.view.UMAuthRegisterXmlConfig;
import com.umeng.umverify.view.UMAuthUIConfig;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public final class UMVerifyHelper {
    public static final String PHONE_PROPERTY = "umeng.verify.phone";

    private static UMVerifyHelper instance;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<UMAuthRegisterXmlConfig> xmlConfigs = new ArrayList<>();
    private UMTokenResultListener tokenListener;
    private UMAuthUIControlClickListener clickListener;
    private UMAuthUIConfig uiConfig = new UMAuthUIConfig.Builder().create();
    private LoginAuthActivity page;

    private UMVerifyHelper() {
    }

    public static synchronized UMVerifyHelper getInstance(Context context, UMTokenResultListener listener) {
        if (instance == null) {
            instance = new UMVerifyHelper();
        }
        instance.tokenListener = listener;
        return instance;
    }

    public void setAuthListener(UMTokenResultListener listener) {
        tokenListener = listener;
    }

    public void setUIClickListener(UMAuthUIControlClickListener listener) {
        clickListener = listener;
    }

    public void setAuthUIConfig(UMAuthUIConfig config) {
        uiConfig = config;
    }

    public void addAuthRegisterXmlConfig(UMAuthRegisterXmlConfig config) {
        xmlConfigs.add(config);
    }

    public void removeAuthRegisterXmlConfig() {
        xmlConfigs.clear();
    }

    /** Views are added to the page only through layouts (the xml configs), so there is none to remove. */
    public void removeAuthRegisterViewConfig() {
    }

    /** No number is fetched ahead of the login page, so no listener waits for one. */
    public void releasePreLoginResultListener() {
    }

    public void getLoginToken(Context context, int timeoutMillis) {
        if (carrierNumber() == null) {
            main.post(() -> answer(false, "600008", "未检测到本机号码", null));
            return;
        }
        Intent intent = new Intent(context, LoginAuthActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        main.post(() -> answer(true, "600001", "唤起授权页成功", null));
    }

    public void quitLoginPage() {
        if (page != null) {
            page.finish();
        }
    }

    // The auth page's side.

    public static UMVerifyHelper current() {
        return instance;
    }

    public static String carrierNumber() {
        String number = System.getProperty(PHONE_PROPERTY);
        return number == null || number.isEmpty() ? null : number;
    }

    public UMAuthUIConfig uiConfig() {
        return uiConfig;
    }

    public List<UMAuthRegisterXmlConfig> xmlConfigs() {
        return new ArrayList<>(xmlConfigs);
    }

    public void attach(LoginAuthActivity activity) {
        page = activity;
    }

    public void detach(LoginAuthActivity activity) {
        if (page == activity) {
            page = null;
        }
    }

    /** A click on the page's control: the app hears of it with the control's state. */
    public void click(String code, Context context, String key, Object value) {
        if (clickListener == null) {
            return;
        }
        JSONObject state = new JSONObject();
        try {
            if (key != null) {
                state.put(key, value);
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        clickListener.onClick(code, context, state.toString());
    }

    /** The login button with the agreement accepted: the carrier's token for the number. */
    public void login(Context context) {
        click("700002", context, "isChecked", true);
        answer(true, "600000", "获取token成功", carrierNumber());
    }

    /** The user left the page. */
    public void cancel(Context context) {
        answer(false, "700000", "用户取消操作", null);
        click("700000", context, null, null);
    }

    private void answer(boolean success, String code, String msg, String token) {
        UMTokenResultListener listener = tokenListener;
        if (listener == null) {
            return;
        }
        String ret = new UMTokenRet(code, msg, token).toJsonString();
        if (success) {
            listener.onTokenSuccess(ret);
        } else {
            listener.onTokenFailed(ret);
        }
    }
}
