/*
 * Stand-in for U-Verify's answer (the one-key login SDK is not served): result code, message and,
 * on success, the token, as JSON.
 */
package com.umeng.umverify.model;

import org.json.JSONException;
import org.json.JSONObject;

public final class UMTokenRet {
    private final String code;
    private final String msg;
    private final String token;

    public UMTokenRet(String code, String msg, String token) {
        this.code = code;
        this.msg = msg;
        this.token = token;
    }

    /** Null when the text is not such a JSON object. */
    public static UMTokenRet fromJson(String json) {
        try {
            JSONObject object = new JSONObject(json);
            return new UMTokenRet(object.optString("code"), object.optString("msg"), object.optString("token", null));
        } catch (JSONException | NullPointerException e) {
            return null;
        }
    }

    public String toJsonString() {
        try {
            return new JSONObject().put("code", code).put("msg", msg).putOpt("token", token).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getToken() {
        return token;
    }
}
