/*
 * Supplies the app-wide LoginDataSource by passing the injected RemoteData and LocalDataSource to
 * LoginRepositoryImplFactory. The singleton scope makes every consumer share that one instance.
 */
package com.jalvinex.ai.login.di

import com.jalvinex.ai.login.data.LoginDataSource
import com.jalvinex.ai.login.data.LoginRepositoryImplFactory
import com.jalvinex.ai.login.data.local.LocalDataSource
import com.jalvinex.ai.login.data.remote.service.RemoteData
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
class LoginDataModule {

    @Provides
    @Singleton
    fun provideLoginDataSource(remoteData: RemoteData, localData: LocalDataSource): LoginDataSource =
        LoginRepositoryImplFactory.newInstance(remoteData, localData)
}
