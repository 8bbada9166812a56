/*
 * Logs and drops each downlink packet of opcode 2011 unanswered.
 */
package com.alipay.mobile.rome.syncservice.operation;

final class Opcode2011Operation extends UnreadOperation {
    Opcode2011Operation() {
        super(2011);
    }
}
