package app.network.di

import app.env.EnvConfig
import app.http.HttpInterceptor
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@Module
@InstallIn(SingletonComponent::class)
object NetworkModule {
    /**
     * One client, with HttpInterceptor, serves every Retrofit call in the singleton component.
     */
    @Provides
    @Singleton
    fun provideOkHttpClient(): OkHttpClient = OkHttpClient.Builder()
        .addInterceptor(HttpInterceptor())
        .build()

    @Provides
    @Singleton
    fun provideRetrofit(okHttpClient: OkHttpClient): Retrofit = Retrofit.Builder()
        .client(okHttpClient)
        .baseUrl(
            // Base URL is chosen by the configured environment, unless the system property
            // backend.url points the app at another server (the stand-in backend on this machine)
            System.getProperty("backend.url") ?: when (EnvConfig.env) {
                // Any env other than 1, 2 or 3 selects the last URL; each keeps the trailing slash
                // Retrofit requires.
                1 -> "https://test.www.backend-host.example/backend-api-dev/"
                2 -> "https://test.www.backend-host.example/backend-api/"
                3 -> "https://pre.backend-host.example/backend-api/"
                else -> "https://www.backend-host.example/backend-api/"
            }
        )
        .addConverterFactory(GsonConverterFactory.create())
        .build()
}
