package com.alipay.mobile.rome.syncadapter.api;

/**
 * The signed-in user's session, as the account library gives it.
 */
public class UserSessionInfo {
}
