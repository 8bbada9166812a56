/*
 * Logs and drops each downlink packet of opcode 2005 unanswered.
 */
package com.alipay.mobile.rome.syncservice.operation;

final class Opcode2005Operation extends UnreadOperation {
    Opcode2005Operation() {
        super(2005);
    }
}
