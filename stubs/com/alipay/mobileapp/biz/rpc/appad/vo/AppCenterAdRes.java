/*
 * Stand-in for the app-ad RPC's reply (not served): the first commit holds no wire form of it and
 * reads none of its fields, so it carries none.
 */
package com.alipay.mobileapp.biz.rpc.appad.vo;

import java.io.Serializable;

public class AppCenterAdRes implements Serializable {
}
