/*
 * Stand-in for the app-ad RPC's request (not served): the fields that its wire form,
 * proto.AdRequest with its proto.AdParam, carries.
 */
package com.alipay.mobileapp.biz.rpc.appad.vo;

import java.io.Serializable;

public class AppCenterAdReq implements Serializable {
    public Integer code;
    /** The parameter's key and value (proto.AdParam). */
    public String key;
    public String value;
}
