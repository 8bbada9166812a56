/*
 * Maps numeric opcodes to Operation handlers and keeps one handler per opcode inside a
 * process-wide singleton. getOperation first looks in a concurrent cache keyed by the opcode's
 * decimal string. Only on a miss does it build a handler through the switch in createOperation,
 * and it stores that handler for later calls.
 */
package com.alipay.mobile.rome.syncservice.operation;

import com.alipay.mobile.rome.syncsdk.util.LogUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 消息协议处理工厂
 */
public final class OperationFactory {

    /**
     * 同步协议处理策略Map
     */
    private final Map<String, Operation<?>> operations;

    /**
     * 单例
     */
    private static volatile OperationFactory instance;

    /**
     * 单例构造方法
     */
    private OperationFactory() {
        // ConcurrentHashMap lets several threads read and insert handlers without outside locking;
        // keys are strings such as "7001".
        this.operations = new ConcurrentHashMap<String,Operation<?>>();
    }

    /**
     * 获取单例
     */
    public static OperationFactory getInstance() {
        // Double-checked locking: the volatile field makes a fully built instance visible to other
        // threads. The second null check inside the lock stops two threads that both saw null from
        // creating two factories.
        if (instance == null) {
            synchronized(OperationFactory.class) {
                if (instance == null) {
                    instance = new OperationFactory();
                }
            }
        }

        return instance;
    }

    /**
     * 创建同步协议处理策略对象
     *
     * @param operationId 同步协议处理策略ID
     * @return 同步协议处理策略对象
     */
    @SuppressWarnings("rawtypes")
    private static Operation createOperation(int operationId) {
        // Each call builds a new handler. Any opcode outside the listed cases, for example 7002,
        // logs a debug line and returns null.
        Operation operationObj;
        switch (operationId) {
            case 2001:
                operationObj = new Opcode2001Operation();
                break;

            case 2005:
                operationObj = new Opcode2005Operation();
                break;

            case 2007:
                operationObj = new Opcode2007Operation();
                break;

            case 2009:
                operationObj = new Opcode2009Operation();
                break;

            case 2011:
                operationObj = new Opcode2011Operation();
                break;

            case 2013:
                operationObj = new Opcode2013Operation();
                break;

            case 5002:
                operationObj = new Opcode5002Operation();
                break;

            case 6002:
                operationObj = new Opcode6002Operation();
                break;

            case 6005:
                operationObj = new ReceiptOperation();
                break;

            case 7001:
                operationObj = new ArrivedOperation();
                break;

            case 9001:
                operationObj = new SyncDataOperation();
                break;

            default:
                operationObj = null;
                LogUtils.d("SyncOperationFactory", "unknown opcode: " + operationId);
                break;
        }

        return operationObj;
    }

    /**
     * 获取同步协议处理策略对象
     *
     * @param operationId 同步协议处理策略ID
     * @return 同步协议处理策略对象
     */
    @SuppressWarnings("rawtypes")
    public final Operation getOperation(int operationId) {
        // A miss for an unknown opcode is never cached, so each later lookup of it runs
        // createOperation again, logs again and returns null.
        Operation operationObj = operations.get(String.valueOf(operationId));

        if (operationObj == null) {
            operationObj = createOperation(operationId);
            // ConcurrentHashMap rejects null values, so only a real handler is stored.
            if (operationObj != null) {
                operations.put(String.valueOf(operationId), operationObj);
            }
        }

        return operationObj;
    }
}
