/*
 * Stand-in for the Umeng SMS listener (the SMS service is not served): the reply to a code request.
 */
package com.umeng.sms.listener;

public interface UMSMSCodeListener {
    void getCodeSuccess(String ret);

    void getCodeFailed(int code, String errorMessage);
}
