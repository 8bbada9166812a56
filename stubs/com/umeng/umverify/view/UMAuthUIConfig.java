/*
 * Stand-in for U-Verify's auth page settings (the one-key login SDK is not served): the builder keeps
 * every value the app sets under the setter's name; the auth page (LoginAuthActivity) reads the ones
 * it shows, the others are kept unused.
 */
package com.umeng.umverify.view;

import android.widget.ImageView;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps each setting under its setter's name in one map, read back through get by name and
 * argument position, where the SDK's own config class has a typed getter for each setting instead.
 */
public final class UMAuthUIConfig {
    private final Map<String, Object[]> values;

    private UMAuthUIConfig(Map<String, Object[]> values) {
        this.values = values;
    }

    /** The index-th value given to the setter named key (without "set", first letter small), or null. */
    public Object get(String key, int index) {
        Object[] given = values.get(key);
        return given == null || given.length <= index ? null : given[index];
    }

    public Object get(String key) {
        return get(key, 0);
    }

    public static final class Builder {
        private final Map<String, Object[]> values = new HashMap<>();

        private Builder put(String key, Object... given) {
            values.put(key, given);
            return this;
        }

        public UMAuthUIConfig create() {
            return new UMAuthUIConfig(new HashMap<>(values));
        }

        public Builder setAppPrivacyColor(int baseColor, int linkColor) { return put("appPrivacyColor", baseColor, linkColor); }
        public Builder setAppPrivacyOne(String first, String second) { return put("appPrivacyOne", first, second); }
        public Builder setAppPrivacyTwo(String first, String second) { return put("appPrivacyTwo", first, second); }
        public Builder setAuthPageActIn(String first, String second) { return put("authPageActIn", first, second); }
        public Builder setAuthPageActOut(String first, String second) { return put("authPageActOut", first, second); }
        public Builder setCheckBoxHeight(int value) { return put("checkBoxHeight", value); }
        public Builder setCheckBoxWidth(int value) { return put("checkBoxWidth", value); }
        public Builder setCheckedImgPath(String value) { return put("checkedImgPath", value); }
        public Builder setHiddenLoading(boolean value) { return put("hiddenLoading", value); }
        public Builder setLightColor(boolean value) { return put("lightColor", value); }
        public Builder setLogBtnBackgroundPath(String value) { return put("logBtnBackgroundPath", value); }
        public Builder setLogBtnHeight(int value) { return put("logBtnHeight", value); }
        public Builder setLogBtnMarginLeftAndRight(int value) { return put("logBtnMarginLeftAndRight", value); }
        public Builder setLogBtnOffsetY(int value) { return put("logBtnOffsetY", value); }
        public Builder setLogBtnText(String value) { return put("logBtnText", value); }
        public Builder setLogBtnTextSizeDp(int value) { return put("logBtnTextSizeDp", value); }
        public Builder setLogBtnToastHidden(boolean value) { return put("logBtnToastHidden", value); }
        public Builder setLogBtnWidth(int value) { return put("logBtnWidth", value); }
        public Builder setLogoHeight(int value) { return put("logoHeight", value); }
        public Builder setLogoImgPath(String value) { return put("logoImgPath", value); }
        public Builder setLogoOffsetY(int value) { return put("logoOffsetY", value); }
        public Builder setLogoWidth(int value) { return put("logoWidth", value); }
        public Builder setNavColor(int value) { return put("navColor", value); }
        public Builder setNavReturnImgHeight(int value) { return put("navReturnImgHeight", value); }
        public Builder setNavReturnImgPath(String value) { return put("navReturnImgPath", value); }
        public Builder setNavReturnImgWidth(int value) { return put("navReturnImgWidth", value); }
        public Builder setNavReturnScaleType(ImageView.ScaleType value) { return put("navReturnScaleType", value); }
        public Builder setNavText(String value) { return put("navText", value); }
        public Builder setNumFieldOffsetY(int value) { return put("numFieldOffsetY", value); }
        public Builder setNumberColor(int value) { return put("numberColor", value); }
        public Builder setNumberSizeDp(int value) { return put("numberSizeDp", value); }
        public Builder setPageBackgroundPath(String value) { return put("pageBackgroundPath", value); }
        public Builder setPrivacyAlertBtnBackgroundImgPath(String value) { return put("privacyAlertBtnBackgroundImgPath", value); }
        public Builder setPrivacyAlertBtnHeight(int value) { return put("privacyAlertBtnHeight", value); }
        public Builder setPrivacyAlertBtnTextColor(int value) { return put("privacyAlertBtnTextColor", value); }
        public Builder setPrivacyAlertBtnTextSize(int value) { return put("privacyAlertBtnTextSize", value); }
        public Builder setPrivacyAlertBtnWidth(int value) { return put("privacyAlertBtnWidth", value); }
        public Builder setPrivacyAlertCloseBtnShow(boolean value) { return put("privacyAlertCloseBtnShow", value); }
        public Builder setPrivacyAlertContentBaseColor(int value) { return put("privacyAlertContentBaseColor", value); }
        public Builder setPrivacyAlertContentColor(int value) { return put("privacyAlertContentColor", value); }
        public Builder setPrivacyAlertContentHorizontalMargin(int value) { return put("privacyAlertContentHorizontalMargin", value); }
        public Builder setPrivacyAlertContentTextSize(int value) { return put("privacyAlertContentTextSize", value); }
        public Builder setPrivacyAlertContentVerticalMargin(int value) { return put("privacyAlertContentVerticalMargin", value); }
        public Builder setPrivacyAlertCornerRadiusArray(int[] value) { return put("privacyAlertCornerRadiusArray", (Object) value); }
        public Builder setPrivacyAlertHeight(int value) { return put("privacyAlertHeight", value); }
        public Builder setPrivacyAlertIsNeedAutoLogin(boolean value) { return put("privacyAlertIsNeedAutoLogin", value); }
        public Builder setPrivacyAlertIsNeedShow(boolean value) { return put("privacyAlertIsNeedShow", value); }
        public Builder setPrivacyAlertMaskAlpha(float value) { return put("privacyAlertMaskAlpha", value); }
        public Builder setPrivacyAlertTitleColor(int value) { return put("privacyAlertTitleColor", value); }
        public Builder setPrivacyAlertTitleTextSize(int value) { return put("privacyAlertTitleTextSize", value); }
        public Builder setPrivacyAlertWidth(int value) { return put("privacyAlertWidth", value); }
        public Builder setPrivacyMargin(int value) { return put("privacyMargin", value); }
        public Builder setPrivacyOffsetY(int value) { return put("privacyOffsetY", value); }
        public Builder setPrivacyTextSizeDp(int value) { return put("privacyTextSizeDp", value); }
        public Builder setScreenOrientation(int value) { return put("screenOrientation", value); }
        public Builder setSloganOffsetY(int value) { return put("sloganOffsetY", value); }
        public Builder setSloganText(String value) { return put("sloganText", value); }
        public Builder setSloganTextColor(int value) { return put("sloganTextColor", value); }
        public Builder setSloganTextSizeDp(int value) { return put("sloganTextSizeDp", value); }
        public Builder setStatusBarColor(int value) { return put("statusBarColor", value); }
        public Builder setStatusBarHidden(boolean value) { return put("statusBarHidden", value); }
        public Builder setStatusBarUIFlag(int value) { return put("statusBarUIFlag", value); }
        public Builder setSwitchAccHidden(boolean value) { return put("switchAccHidden", value); }
        public Builder setSwitchAccText(String value) { return put("switchAccText", value); }
        public Builder setTapPrivacyAlertMaskCloseAlert(boolean value) { return put("tapPrivacyAlertMaskCloseAlert", value); }
        public Builder setUncheckedImgPath(String value) { return put("uncheckedImgPath", value); }
        public Builder setVendorPrivacyPrefix(String value) { return put("vendorPrivacyPrefix", value); }
        public Builder setVendorPrivacySuffix(String value) { return put("vendorPrivacySuffix", value); }
        public Builder setWebNavColor(int value) { return put("webNavColor", value); }
        public Builder setWebNavReturnImgPath(String value) { return put("webNavReturnImgPath", value); }
        public Builder setWebNavTextColor(int value) { return put("webNavTextColor", value); }
        public Builder setWebNavTextSizeDp(int value) { return put("webNavTextSizeDp", value); }
    }
}
