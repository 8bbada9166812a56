/*
 * Supplies the view-model key string as a Dagger factory qualified by HiltViewModelMap.KeySet.
 * get() and provideKey() both return ViewModelKeyModule's key after a not-null check. create()
 * always returns the one shared instance held in InstanceHolder, since the factory keeps no state.
 */
package com.jalvinex.ai.login.thirdparty;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
@ScopeMetadata
public final class ViewModelKeySetFactory implements Factory<String> {

    @Override
    public String get() {
        return provideKey();
    }

    public static ViewModelKeySetFactory create() {
        return InstanceHolder.getInstance();
    }

    public static String provideKey() {
        return Preconditions.checkNotNullFromProvides(ThirdPartyLoginViewModelModule.ViewModelKeyModule.provideViewModelKey());
    }

    public static final class InstanceHolder {
        public static final ViewModelKeySetFactory INSTANCE = new ViewModelKeySetFactory();

        public static ViewModelKeySetFactory getInstance() {
            return INSTANCE;
        }
    }
}
