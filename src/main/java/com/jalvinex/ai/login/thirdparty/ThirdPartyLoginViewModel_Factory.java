/*
 * Creates ThirdPartyLoginViewModel instances for Dagger. The factory keeps a provider of
 * LoginDataSource. Each get() asks that provider for a data source and passes it to newInstance,
 * which calls the constructor. create() only wraps the provider, so no data source is fetched
 * before get() runs, and each get() builds a new view model.
 */
package com.jalvinex.ai.login.thirdparty;

import com.jalvinex.ai.login.data.LoginDataSource;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
@ScopeMetadata
public final class ThirdPartyLoginViewModel_Factory implements Factory<ThirdPartyLoginViewModel> {
    public final Provider<LoginDataSource> repositoryProvider;

    public ThirdPartyLoginViewModel_Factory(Provider<LoginDataSource> repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public ThirdPartyLoginViewModel get() {
        return newInstance(repositoryProvider.get());
    }

    public static ThirdPartyLoginViewModel_Factory create(
            Provider<LoginDataSource> repositoryProvider) {
        return new ThirdPartyLoginViewModel_Factory(repositoryProvider);
    }

    public static ThirdPartyLoginViewModel newInstance(LoginDataSource repository) {
        return new ThirdPartyLoginViewModel(repository);
    }
}
