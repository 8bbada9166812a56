/*
 * Creates the one AppSingleton lazily when getInstance first loads the holder class, relying on
 * class initialization for thread safety.
 */
package app.util;

public final class AppSingleton {
    public static final class SingletonHolder {
        public static AppSingleton instance = new AppSingleton();
    }

    public static AppSingleton getInstance() {
        return SingletonHolder.instance;
    }
}
