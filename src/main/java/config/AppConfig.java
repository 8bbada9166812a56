/*
 * Compile-time build constants: debug and tracing turned off, a release build type, the production
 * environment, the application id and a distribution channel name.
 */
package config;

public final class AppConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.example.app.h5";
    public static final String BUILD_TYPE = "release";
    public static final String ENVIRONMENT = "production";
    public static final String CHANNEL = "yingyongbao";
    public static final boolean ENABLE_TRACE = false;
}
