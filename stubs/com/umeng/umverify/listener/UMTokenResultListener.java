/*
 * Stand-in for U-Verify's token listener (the one-key login SDK is not served): each answer is a
 * UMTokenRet in JSON.
 */
package com.umeng.umverify.listener;

public interface UMTokenResultListener {
    void onTokenSuccess(String ret);

    void onTokenFailed(String ret);
}
