/*
 * Supplies LoginRepositoryImpl to Dagger from two providers, one for RemoteData and one for
 * LocalDataSource. The container builds the factory with create and calls get whenever it needs a
 * repository. Both paths end in newInstance, which calls the constructor.
 */
package com.jalvinex.ai.login.data;

import com.jalvinex.ai.login.data.remote.service.RemoteData;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import com.jalvinex.ai.login.data.local.LocalDataSource;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class LoginRepositoryImplFactory implements Factory<LoginRepositoryImpl> {
  public final Provider<RemoteData> remoteDataProvider;

  public final Provider<LocalDataSource> dataSourceProvider;

  public LoginRepositoryImplFactory(Provider<RemoteData> remoteDataProvider,
      Provider<LocalDataSource> dataSourceProvider) {
    this.remoteDataProvider = remoteDataProvider;
    this.dataSourceProvider = dataSourceProvider;
  }

  @Override
  public LoginRepositoryImpl get() {
    // Each call asks both providers again and builds a new repository, so any reuse of instances
    // comes from the providers and not from this factory.
    return newInstance(remoteDataProvider.get(), dataSourceProvider.get());
  }

  public static LoginRepositoryImplFactory create(Provider<RemoteData> remoteDataProvider,
      Provider<LocalDataSource> dataSourceProvider) {
    return new LoginRepositoryImplFactory(remoteDataProvider, dataSourceProvider);
  }

  public static LoginRepositoryImpl newInstance(RemoteData remoteData, LocalDataSource dataSource) {
    return new LoginRepositoryImpl(remoteData, dataSource);
  }
}
