/*
 * Logs and drops each downlink packet of opcode 6002 unanswered.
 */
package com.alipay.mobile.rome.syncservice.operation;

final class Opcode6002Operation extends UnreadOperation {
    Opcode6002Operation() {
        super(6002);
    }
}
