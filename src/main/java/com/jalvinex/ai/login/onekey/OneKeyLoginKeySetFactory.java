/*
 * Dagger factory for the view model key string that OneKeyLoginViewModelModules adds to the Hilt
 * view model key set. get and the static keySet both read provideKeySet and reject null through
 * checkNotNullFromProvides. create returns the one INSTANCE, since the factory holds no state.
 */
package com.jalvinex.ai.login.onekey;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata(
    "dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet"
)
@DaggerGenerated
public final class OneKeyLoginKeySetFactory implements Factory<String> {
  @Override
  public String get() {
    return keySet();
  }

  public static OneKeyLoginKeySetFactory create() {
    return InstanceHolder.getInstance();
  }

  public static String keySet() {
    return Preconditions.checkNotNullFromProvides(OneKeyLoginViewModelModules.OneKeyLoginKeySetModule.provideKeySet());
  }

  /**
   * Holder idiom: INSTANCE is built only when create first touches this nested class.
   */
  public static final class InstanceHolder {
    public static final OneKeyLoginKeySetFactory INSTANCE = new OneKeyLoginKeySetFactory();

    public static OneKeyLoginKeySetFactory getInstance() {
      return INSTANCE;
    }
  }
}
