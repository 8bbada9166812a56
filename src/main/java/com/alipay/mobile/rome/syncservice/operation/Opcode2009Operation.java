/*
 * Logs and drops each downlink packet of opcode 2009 unanswered.
 */
package com.alipay.mobile.rome.syncservice.operation;

final class Opcode2009Operation extends UnreadOperation {
    Opcode2009Operation() {
        super(2009);
    }
}
