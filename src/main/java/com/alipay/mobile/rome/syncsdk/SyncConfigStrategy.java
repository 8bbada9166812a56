package com.alipay.mobile.rome.syncsdk;

/**
 * Sync switches. Biz statistics are reported; the init merge (3001 with the link's set-up
 * instead of 1001 after it) needs both the only-to-link and the 3001 switch, which are off.
 */
public final class SyncConfigStrategy {

    private static final boolean BIZ_STATISTICS = true;
    private static final boolean ONLY_TO_LINK = false;
    private static final boolean ST_MERGE_3001 = false;
    private static final boolean RESPONSE_WITH_BIZ_TYPE = false;

    private SyncConfigStrategy() {
    }

    public static boolean isBizStatisticsSwitch() {
        return BIZ_STATISTICS;
    }

    public static boolean isOnlyToLink() {
        return ONLY_TO_LINK;
    }

    public static boolean isSTMerge3001() {
        return ST_MERGE_3001;
    }

    public static boolean isInitMergeOpened() {
        return isOnlyToLink() && isSTMerge3001();
    }

    public static boolean isResponseWithBizType() {
        return RESPONSE_WITH_BIZ_TYPE;
    }
}
