/*
 * Builds the login network layer: the shared Retrofit instance creates a LoginService, and
 * RemoteDataFactory wraps that service as RemoteData. Both bindings are singletons, so every
 * injection site receives the same service and the same RemoteData.
 */
package com.jalvinex.ai.login.data.remote.di

import com.jalvinex.ai.login.data.remote.service.LoginService
import com.jalvinex.ai.login.data.remote.service.RemoteData
import com.jalvinex.ai.login.data.remote.service.RemoteDataFactory
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import retrofit2.Retrofit

@Module
@InstallIn(SingletonComponent::class)
object RemoteModule {

    @JvmStatic
    @Provides
    @Singleton
    fun provideRemoteService(retrofit: Retrofit): LoginService = retrofit.create(LoginService::class.java)

    @JvmStatic
    @Provides
    @Singleton
    fun provideRemoteData(service: LoginService): RemoteData = RemoteDataFactory.newInstance(service)
}
