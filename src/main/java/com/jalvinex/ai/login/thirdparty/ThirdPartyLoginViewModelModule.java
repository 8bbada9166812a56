/*
 * Registers ThirdPartyLoginViewModel with Hilt's view-model lookup in two parts. BindsModule,
 * installed in the view-model component, puts the instance into a map under the class's full name.
 * ViewModelKeyModule, installed in the activity-retained component, adds that same name to the key
 * set. The two strings are identical, and the map entry and key set only pair up while they stay
 * so.
 */
package com.jalvinex.ai.login.thirdparty;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.hilt.codegen.OriginatingElement;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

@OriginatingElement(
        topLevelClass = ThirdPartyLoginViewModel.class
)
public final class ThirdPartyLoginViewModelModule {

    @Module
    @InstallIn(dagger.hilt.android.components.ViewModelComponent.class)
    public abstract static class BindsModule {

        @Binds
        @IntoMap
        @HiltViewModelMap
        @StringKey("com.jalvinex.ai.login.thirdparty.ThirdPartyLoginViewModel")
        public abstract ViewModel bindViewModel(ThirdPartyLoginViewModel thirdPartyLoginViewModel);
    }


    @Module
    @InstallIn(dagger.hilt.android.components.ActivityRetainedComponent.class)
    public static final class ViewModelKeyModule {

        @Provides
        @IntoSet
        @HiltViewModelMap.KeySet
        public static String provideViewModelKey() {
            return "com.jalvinex.ai.login.thirdparty.ThirdPartyLoginViewModel";
        }
    }
}
