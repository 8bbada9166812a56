package com.alipay.mobile.rome.syncservice.operation.uplink;

import app.messages.NameValuePair;

/**
 * 2004: a message for a biz (name: biz, value: message).
 */
public final class Operation2004 extends UplinkOperation {

    public void send(String biz, String message) {
        NameValuePair pair = new NameValuePair();
        pair.name = biz;
        pair.value = message;
        sendPacket(pair, 2004);
    }
}
