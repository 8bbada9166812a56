package com.jalvinex.ai;

public final class BuildConfig {

    /**
     * 应用程序包名
     */
    public static final String APPLICATION_ID = "com.jalvinex.ai";

    public static final String VERSION_NAME = "1.0.0";

    public static final String BUILD_TIMESTAMP = "07291459";

    public static final int VERSION_CODE = 10000;
    
    /**
     * 构建风格（flavor）
     */
    public static final String FLAVOR = "production";
    
    /**
     * 构建类型
     */
    public static final String BUILD_TYPE = "release";
    
    /** 是否为调试模式 */
    public static final boolean DEBUG = false;
    
    /**
     * 渠道标识
     */
    public static final String CHANNEL = "yingyongbao";

    /**
     * 启用日志打印
     */
    public static final boolean LOGGING_ENABLED = false;

}
