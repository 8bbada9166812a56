/*
 * Enumerates two login types, each carrying a fixed integer code (alipay 1, taobao 2) that
 * getValue returns.
 */
package com.alipay.mobileapp.biz.rpc.unifylogin.vo;

import com.mpaas.thirdparty.squareup.wire.ProtoEnum;

/**
 * @ClassName: LoginType 源码类：用户支持的登陆类型
 */
public enum LoginType implements ProtoEnum {

	/** 支付宝 */
	alipay(1),

	/** 淘宝 */
	taobao(2);

	private final int mValue;

	private LoginType(int value) {
		mValue = value;
	}

	public int getValue() {
		return mValue;
	}
}
