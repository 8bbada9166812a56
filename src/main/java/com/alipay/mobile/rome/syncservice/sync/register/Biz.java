package com.alipay.mobile.rome.syncservice.sync.register;

/**
 * A biz the server named: its id and name, whether it is per user, whether its key is kept.
 */
public final class Biz {
    public Integer bizId;
    public String name;
    public boolean userLevel;
    public boolean persistent;
    public Integer group;
}
