/*
 * Hilt module in the singleton component that builds LocationUtils from the application context
 * for injection across the whole app.
 */
package com.lannelia.hrtraceapp.base.di

import android.content.Context

import com.lannelia.hrtraceapp.Utils.LocationUtils

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent

import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object LocationUtilsModule {

    @Singleton
    @Provides
    fun provideLocationUtils(@ApplicationContext context: Context): LocationUtils {
        return LocationUtils(context)
    }
}
