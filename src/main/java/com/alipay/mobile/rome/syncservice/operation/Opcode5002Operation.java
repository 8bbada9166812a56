/*
 * Logs and drops each downlink packet of opcode 5002 unanswered.
 */
package com.alipay.mobile.rome.syncservice.operation;

final class Opcode5002Operation extends UnreadOperation {
    Opcode5002Operation() {
        super(5002);
    }
}
