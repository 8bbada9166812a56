/*
 * Builds one uplink operation per opcode inside a lazily created singleton and hands them out by
 * opcode. The sync facade looks an operation up here, then forwards its call to whatever is
 * returned.
 */
package com.alipay.mobile.rome.syncservice.operation.uplink;

import com.alipay.mobile.rome.syncservice.operation.Operation;

import java.util.HashMap;
import java.util.Map;

/**
 * The uplink operation of each opcode. 1001 and 3001 both report the sync keys.
 */
public final class OperationManager {

    private static volatile OperationManager instance;

    private final Map<Integer, Operation<?>> operations = new HashMap<>();

    /**
     * 1001 and 3001 get separate Operation3001 instances that differ only in the opcode their sync
     * keys are encoded with. The map is filled only here and is only read afterwards.
     */
    private OperationManager() {
        operations.put(1001, new Operation3001(1001));
        operations.put(3001, new Operation3001(3001));
        operations.put(2003, new Operation2003());
        operations.put(2004, new Operation2004());
        operations.put(4001, new Operation4001());
        operations.put(5001, new Operation5001());
    }

    /**
     * Double-checked locking: the volatile field keeps the unsynchronized first read from seeing a
     * partly built manager.
     */
    public static OperationManager getInstance() {
        if (instance == null) {
            synchronized (OperationManager.class) {
                if (instance == null) {
                    instance = new OperationManager();
                }
            }
        }
        return instance;
    }

    /**
     * Null for an opcode with no uplink operation.
     */
    public Operation getOperation(int opcode) {
        // An opcode not put in the constructor, such as 3002 or 6001, returns null.
        return operations.get(opcode);
    }
}
