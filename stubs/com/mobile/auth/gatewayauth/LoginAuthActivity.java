/*
 * Stand-in for U-Verify's auth page (the one-key login SDK is not served): it shows what the app
 * set in UMAuthUIConfig, in order from the top (sizes and offsets are not applied): the background,
 * the close button, the logo, the slogan, the masked number, the login button, the agreement
 * checkbox and line with the app's agreements, then the app's own layouts. The login button needs
 * the agreement: unchecked, the privacy alert asks first when the app wants it, and logs in once
 * agreed when the app wants that. Close and back cancel.
 */
package com.mobile.auth.gatewayauth;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.umverify.UMVerifyHelper;
import com.umeng.umverify.view.UMAuthRegisterXmlConfig;
import com.umeng.umverify.view.UMAuthUIConfig;

public class LoginAuthActivity extends Activity {
    private UMVerifyHelper helper;
    private UMAuthUIConfig config;
    private ImageView checkBox;
    private boolean checked;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        helper = UMVerifyHelper.current();
        helper.attach(this);
        config = helper.uiConfig();

        LinearLayout page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        page.setGravity(Gravity.CENTER_HORIZONTAL);
        page.setBackground(drawable("pageBackgroundPath"));
        ImageView close = image("navReturnImgPath");
        close.setOnClickListener(v -> cancel());
        LinearLayout.LayoutParams closeParams = new LinearLayout.LayoutParams(dp(24), dp(24));
        closeParams.gravity = Gravity.START;
        page.addView(close, closeParams);
        page.addView(image("logoImgPath"), new LinearLayout.LayoutParams(dp(120), dp(44)));
        page.addView(text((String) config.get("sloganText"), "sloganTextColor"));
        page.addView(text(masked(UMVerifyHelper.carrierNumber()), "numberColor"));
        Button login = new Button(this);
        login.setText((String) config.get("logBtnText"));
        login.setBackground(drawable("logBtnBackgroundPath"));
        login.setOnClickListener(v -> onLoginClick());
        page.addView(login);

        LinearLayout privacy = new LinearLayout(this);
        privacy.setGravity(Gravity.CENTER_VERTICAL);
        checkBox = new ImageView(this);
        checkBox.setOnClickListener(v -> setChecked(!checked, true));
        setChecked(false, false);
        privacy.addView(checkBox, new LinearLayout.LayoutParams(dp(16), dp(16)));
        privacy.addView(text(privacyText(), "appPrivacyColor"));
        page.addView(privacy);

        for (UMAuthRegisterXmlConfig xml : helper.xmlConfigs()) {
            View view = getLayoutInflater().inflate(xml.getLayoutId(), page, false);
            page.addView(view);
            xml.getDelegate().onViewCreated(view);
        }
        setContentView(page);
        overridePendingTransition(anim("authPageActIn", 0), anim("authPageActIn", 1));
    }

    @Override
    public void onBackPressed() {
        cancel();
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(anim("authPageActOut", 0), anim("authPageActOut", 1));
    }

    @Override
    protected void onDestroy() {
        helper.detach(this);
        super.onDestroy();
    }

    private void cancel() {
        helper.cancel(this);
        if (!isFinishing()) {
            finish();
        }
    }

    private void onLoginClick() {
        if (checked) {
            helper.login(this);
        } else if (Boolean.TRUE.equals(config.get("privacyAlertIsNeedShow"))) {
            new AlertDialog.Builder(this)
                    .setTitle("请阅读并同意以下条款")
                    .setMessage(privacyText())
                    .setPositiveButton("同意", (dialog, which) -> {
                        setChecked(true, true);
                        if (Boolean.TRUE.equals(config.get("privacyAlertIsNeedAutoLogin"))) {
                            helper.login(this);
                        }
                    })
                    .show();
        } else if (!Boolean.TRUE.equals(config.get("logBtnToastHidden"))) {
            Toast.makeText(this, "请同意服务条款", Toast.LENGTH_SHORT).show();
        }
    }

    private void setChecked(boolean value, boolean byUser) {
        checked = value;
        checkBox.setImageDrawable(drawable(value ? "checkedImgPath" : "uncheckedImgPath"));
        if (byUser) {
            helper.click("700003", this, "isChecked", value);
        }
    }

    private String privacyText() {
        String prefix = config.get("vendorPrivacyPrefix") == null ? "《" : (String) config.get("vendorPrivacyPrefix");
        String suffix = config.get("vendorPrivacySuffix") == null ? "》" : (String) config.get("vendorPrivacySuffix");
        StringBuilder text = new StringBuilder("同意").append(prefix).append("认证服务条款").append(suffix);
        for (String key : new String[]{"appPrivacyOne", "appPrivacyTwo"}) {
            if (config.get(key) != null) {
                text.append(config.get(key));
            }
        }
        return text.append("并使用本机号码登录").toString();
    }

    private static String masked(String number) {
        return number == null || number.length() < 7 ? number : number.substring(0, 3) + "****" + number.substring(7);
    }

    private TextView text(String value, String colorKey) {
        TextView view = new TextView(this);
        view.setText(value);
        if (config.get(colorKey) instanceof Integer) {
            view.setTextColor((Integer) config.get(colorKey));
        }
        return view;
    }

    private ImageView image(String key) {
        ImageView view = new ImageView(this);
        view.setImageDrawable(drawable(key));
        return view;
    }

    /** The app's drawable that the setter named; null when it names none. */
    private Drawable drawable(String key) {
        int id = resource(key, 0, "drawable");
        return id == 0 ? null : getDrawable(id);
    }

    private int anim(String key, int index) {
        return resource(key, index, "anim");
    }

    private int resource(String key, int index, String type) {
        Object name = config.get(key, index);
        return name == null ? 0 : getResources().getIdentifier((String) name, type, getPackageName());
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
