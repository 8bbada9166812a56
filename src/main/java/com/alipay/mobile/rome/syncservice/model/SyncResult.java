/*
 * Outcome of an operation: a result code, an optional message and an optional detail.
 */
package com.alipay.mobile.rome.syncservice.model;

/**
 * 结果合辑
 *
 */
public final class SyncResult {

    private ResultCodeEnum code;

    private String message;

    private String detail;

    /**
     * init
     *
     * @param code 状态码
     */
    public SyncResult(ResultCodeEnum code) {
        // message and detail remain null here; detail is set only through withDetail.
        this.code = code;
    }

    /**
     * init
     *
     * @param code 状态码
     * @param message 执行信息
     */
    public SyncResult(ResultCodeEnum code, String message) {
        this.code = code;
        this.message = message;
    }

    public ResultCodeEnum getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getDetail() {
        return detail;
    }

    /**
     * 设置detail并返回自身
     *
     * @param detail 执行明细
     */
    public SyncResult withDetail(String detail) {
        this.detail = detail;
        // Mutates this object, so new SyncResult(code, "m").withDetail("d") yields one instance
        // with all three values; a second call replaces detail.
        return this;
    }
}
