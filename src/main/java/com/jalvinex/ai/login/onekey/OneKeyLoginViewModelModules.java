/*
 * Registers OneKeyLoginViewModel with Hilt through two Dagger modules that share one class-name
 * string. The binding module, in ViewModelComponent, puts the view model into the Hilt view model
 * map. The key set module, in ActivityRetainedComponent, adds that string to the set of keys.
 */
package com.jalvinex.ai.login.onekey;

import androidx.lifecycle.ViewModel;

import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.hilt.codegen.OriginatingElement;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

@OriginatingElement(
    topLevelClass = OneKeyLoginViewModel.class
)
public final class OneKeyLoginViewModelModules {
  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class OneKeyLoginViewModelBindingModule {
    @Binds
    @IntoMap
    @StringKey("com.jalvinex.ai.login.onekey.OneKeyLoginViewModel")
    @HiltViewModelMap
    public abstract ViewModel bindViewModel(OneKeyLoginViewModel vm);
  }

  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class OneKeyLoginKeySetModule {
    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provideKeySet() {
      // Must equal the StringKey on bindViewModel; if the strings differ, the key set and the map
      // stop naming the same entry.
      return "com.jalvinex.ai.login.onekey.OneKeyLoginViewModel";
    }
  }
}
