/*
 * Carries a response as public fields: mobile number, simple password, token, integer result
 * status, error memo and a reserved string map.
 */
package com.alipay.mobileapp.biz.rpc.unifyregister.vo;

import b3.a_2;

import java.io.Serializable;
import java.util.Map;

public class GwCommonRes extends a_2 implements
		Serializable {

	/**
	 * 联系电话
	 */
	public String mobileNo;

	public String simplePassword;

	public String token;
	/**
	 * 返回码
	 */
    public int resultStatus;

	/**
	 * 错误描述
	 */
	public String memo;

	/**
	 * 预留
	 */
	public Map<String, String> extInfos;
}
