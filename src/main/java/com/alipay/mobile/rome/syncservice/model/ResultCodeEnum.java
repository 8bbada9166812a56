package com.alipay.mobile.rome.syncservice.model;

/**
 * Outcome of a sync step.
 */
public enum ResultCodeEnum {
    SUCCESS,
    FAILED
}
