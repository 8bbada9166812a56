/*
 * Supplies RemoteData to Dagger by wrapping the LoginService its provider returns. create builds
 * the factory, and each get call fetches a service and passes it to newInstance, which calls the
 * RemoteData constructor. Nothing is cached here, so every get yields a new RemoteData.
 */
package com.jalvinex.ai.login.data.remote.service;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class RemoteDataFactory implements Factory<RemoteData> {
  public final Provider<LoginService> serviceProvider;

  public RemoteDataFactory(Provider<LoginService> serviceProvider) {
    this.serviceProvider = serviceProvider;
  }

  @Override
  public RemoteData get() {
    return newInstance(serviceProvider.get());
  }

  public static RemoteDataFactory create(Provider<LoginService> serviceProvider) {
    return new RemoteDataFactory(serviceProvider);
  }

  public static RemoteData newInstance(LoginService service) {
    return new RemoteData(service);
  }
}
