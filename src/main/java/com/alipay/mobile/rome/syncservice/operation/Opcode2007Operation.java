/*
 * Logs and drops each downlink packet of opcode 2007 unanswered.
 */
package com.alipay.mobile.rome.syncservice.operation;

final class Opcode2007Operation extends UnreadOperation {
    Opcode2007Operation() {
        super(2007);
    }
}
