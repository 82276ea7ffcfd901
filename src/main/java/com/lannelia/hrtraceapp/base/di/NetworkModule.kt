/*
 * Hilt module in SingletonComponent that provides a Volley queue, two OkHttp clients and two
 * Retrofit instances told apart by @Named, plus ApiService. Each Retrofit takes the client with
 * the same name, reads url_base as its base URL and uses Gson for bodies. All providers are
 * @Singleton, so each object is built once per component.
 */
package com.lannelia.hrtraceapp.base.di

import android.content.Context

import com.android.volley.RequestQueue
import com.lannelia.hrtraceapp.R
import com.lannelia.hrtraceapp.Utils.RequestQueueSingleton
import com.lannelia.hrtraceapp.Utils.SharePrefUtils
import com.lannelia.hrtraceapp.base.api.AuthInterceptor
import com.lannelia.hrtraceapp.data.remote.api.ApiService

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent

import javax.inject.Named
import javax.inject.Singleton

import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Two client/Retrofit pairs on @string/url_base: "cn" goes through AuthInterceptor and backs
 * ApiService; "trace" only adds the stored bearer token.
 */
@Module
@InstallIn(SingletonComponent::class)
object NetworkModule {

    @Singleton
    @Provides
    fun provideVolley(@ApplicationContext context: Context): RequestQueue {
        // The queue is taken from RequestQueueSingleton rather than built here.
        return RequestQueueSingleton.getInstance(context).requestQueue
    }

    @Singleton
    @Provides
    @Named("trace")
    fun provideTraceOkClient(sharePrefUtils: SharePrefUtils): OkHttpClient {
        // The token is read on every request, not when the client is built, so a token stored
        // after login is used without rebuilding this singleton; header() replaces any
        // Authorization already on the request.
        return OkHttpClient.Builder()
            .addInterceptor { chain ->
                chain.proceed(
                    chain.request().newBuilder()
                        .header("Authorization", "Bearer " + sharePrefUtils.getString("token"))
                        .build()
                )
            }
            .build()
    }

    @Singleton
    @Provides
    @Named("cn")
    fun provideCNOkClient(
        sharePrefUtils: SharePrefUtils,
        @ApplicationContext context: Context
    ): OkHttpClient {
        // Apart from AuthInterceptor, OkHttp defaults apply, as nothing else is configured.
        return OkHttpClient.Builder()
            .addInterceptor(AuthInterceptor(sharePrefUtils, context))
            .build()
    }

    @Singleton
    @Provides
    @Named("trace")
    fun provideTraceRetrofitInstance(
        @Named("trace") okHttpClient: OkHttpClient,
        @ApplicationContext context: Context
    ): Retrofit {
        // Retrofit's baseUrl throws IllegalArgumentException unless the URL ends with a slash, and
        // the string is read only once, when this singleton is created.
        return Retrofit.Builder()
            .baseUrl(context.getString(R.string.url_base))
            .addConverterFactory(GsonConverterFactory.create())
            .client(okHttpClient)
            .build()
    }

    @Singleton
    @Provides
    @Named("cn")
    fun provideCNLRetrofitInstance(
        @Named("cn") okHttpClient: OkHttpClient,
        @ApplicationContext context: Context
    ): Retrofit {
        return Retrofit.Builder()
            .baseUrl(context.getString(R.string.url_base))
            .addConverterFactory(GsonConverterFactory.create())
            .client(okHttpClient)
            .build()
    }

    @Singleton
    @Provides
    fun getApiInterface(@Named("cn") retrofit: Retrofit): ApiService {
        // ApiService is built only on the "cn" Retrofit, so its calls pass through
        // AuthInterceptor; the "trace" Retrofit must be injected by name.
        return retrofit.create(ApiService::class.java)
    }
}
