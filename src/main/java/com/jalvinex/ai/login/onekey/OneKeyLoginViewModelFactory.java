/*
 * Builds OneKeyLoginViewModel for Dagger from a LoginDataSource provider. create wraps the
 * provider. Each get call fetches a data source and passes it to newInstance, which calls the view
 * model constructor, so every call yields a new view model.
 */
package com.jalvinex.ai.login.onekey;

import com.jalvinex.ai.login.data.LoginDataSource;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class OneKeyLoginViewModelFactory implements Factory<OneKeyLoginViewModel> {
  /**
   * Declared as LoginDataSource; which concrete object arrives is decided by the container's
   * bindings, not by this factory.
   */
  public final Provider<LoginDataSource> loginRepositoryProvider;

  public OneKeyLoginViewModelFactory(Provider<LoginDataSource> loginRepositoryProvider) {
    this.loginRepositoryProvider = loginRepositoryProvider;
  }

  @Override
  public OneKeyLoginViewModel get() {
    return newInstance(loginRepositoryProvider.get());
  }

  public static OneKeyLoginViewModelFactory create(Provider<LoginDataSource> loginRepositoryProvider) {
    return new OneKeyLoginViewModelFactory(loginRepositoryProvider);
  }

  public static OneKeyLoginViewModel newInstance(LoginDataSource loginRepository) {
    return new OneKeyLoginViewModel(loginRepository);
  }
}
