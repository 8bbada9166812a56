/*
 * Gives the app one LocalDataSource, created only after MMKV.initialize has run on the application
 * context. Because the binding is a singleton, this setup runs once.
 */
package com.jalvinex.ai.login.data.local.di

import android.content.Context
import com.jalvinex.ai.login.data.local.LocalDataSource
import com.tencent.mmkv.MMKV
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
class LocalModule {

    /**
     * MMKV is opened on the application context before the store reads it.
     */
    @Provides
    @Singleton
    fun provideLocalDataSource(@ApplicationContext context: Context): LocalDataSource {
        MMKV.initialize(context)
        return LocalDataSource()
    }
}
