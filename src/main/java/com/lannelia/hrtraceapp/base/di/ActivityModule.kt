/*
 * Hilt module in the activity component that supplies NetworkFailureMessage as a
 * NetworkFailureMessageImpl built from the application context; with no scope annotation, each
 * injection gets a new instance.
 */
package com.lannelia.hrtraceapp.base.di

import android.content.Context

import com.lannelia.hrtraceapp.base.api.NetworkFailureMessage
import com.lannelia.hrtraceapp.base.api.NetworkFailureMessageImpl

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ActivityComponent
import dagger.hilt.android.qualifiers.ApplicationContext

@Module
@InstallIn(ActivityComponent::class)
object ActivityModule {

    @Provides
    fun provideNetworkFailureMessage(
        @ApplicationContext context: Context
    ): NetworkFailureMessage {
        return NetworkFailureMessageImpl(context)
    }

}
