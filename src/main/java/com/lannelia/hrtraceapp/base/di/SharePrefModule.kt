/*
 * Hilt module in the singleton component that builds SharePrefUtils from the application context,
 * so the whole app injects it.
 */
package com.lannelia.hrtraceapp.base.di

import android.content.Context

import com.lannelia.hrtraceapp.Utils.SharePrefUtils

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent

import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object SharePrefModule {

    @Singleton
    @Provides
    fun provideSharePref(@ApplicationContext context: Context): SharePrefUtils {
        return SharePrefUtils(context)
    }

}
