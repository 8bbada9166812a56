/*
 * Stand-in for Umeng SMS verification codes (an SMS sign-in service, not served; no SMS is sent).
 * A request for an 11-digit number "sends" a fresh 6-digit code with the template (kept in sent,
 * newest last, and logged) and answers on the main thread with the reply that the app reads,
 * {"success":true,"data":{"token":...}}, the token that goes with the code to the backend; any
 * other number is refused with -1.
 */
package com.umeng.sms;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.umeng.sms.listener.UMSMSCodeListener;

import org.json.JSONException;
import org.json.JSONObject;

import java.security.SecureRandom;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public final class UMSMS {
    /** Every code sent: number, template, code and token. */
    public static final List<Sent> sent = new CopyOnWriteArrayList<>();

    private static final SecureRandom RANDOM = new SecureRandom();

    private UMSMS() {
    }

    public static final class Sent {
        public final String phone;
        public final String template;
        public final String code;
        public final String token;

        Sent(String phone, String template, String code, String token) {
            this.phone = phone;
            this.template = template;
            this.code = code;
            this.token = token;
        }
    }

    public static void getVerificationCode(String phone, String template, UMSMSCodeListener listener) {
        Handler main = new Handler(Looper.getMainLooper());
        if (phone == null || !phone.matches("\\d{11}")) {
            main.post(() -> listener.getCodeFailed(-1, "invalid phone number"));
            return;
        }
        Sent code = new Sent(phone, template, String.format("%06d", RANDOM.nextInt(1_000_000)), UUID.randomUUID().toString());
        sent.add(code);
        Log.i("UMSMS", "code " + code.code + " sent to " + phone + " (" + template + ")");
        String reply;
        try {
            reply = new JSONObject().put("success", true)
                    .put("data", new JSONObject().put("token", code.token)).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        main.post(() -> listener.getCodeSuccess(reply));
    }
}
