/*
 * Logs and drops each downlink packet of opcode 2013 unanswered.
 */
package com.alipay.mobile.rome.syncservice.operation;

final class Opcode2013Operation extends UnreadOperation {
    Opcode2013Operation() {
        super(2013);
    }
}
