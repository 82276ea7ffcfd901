/*
 * Hilt module in the view-model component that binds each remote repository interface to its Impl
 * class, passing the ApiService that Hilt injects. None of the providers has a scope annotation,
 * so each injection point gets a fresh repository. Repositories share state only through the
 * ApiService they wrap, which needs its own binding in a component this one can see. A view model
 * asking for a repository with no provider here fails at compile time with a missing binding.
 */
package com.lannelia.hrtraceapp.base.di

import com.lannelia.hrtraceapp.data.remote.api.ApiService
import com.lannelia.hrtraceapp.data.remote.repository.AccessControlRepository
import com.lannelia.hrtraceapp.data.remote.repository.AccessControlRepositoryImpl
import com.lannelia.hrtraceapp.data.remote.repository.AttendanceRepository
import com.lannelia.hrtraceapp.data.remote.repository.AttendanceRepositoryImpl
import com.lannelia.hrtraceapp.data.remote.repository.AuthRepository
import com.lannelia.hrtraceapp.data.remote.repository.AuthRepositoryImpl
import com.lannelia.hrtraceapp.data.remote.repository.CompanyRepository
import com.lannelia.hrtraceapp.data.remote.repository.CompanyRepositoryImpl
import com.lannelia.hrtraceapp.data.remote.repository.ExpenseRepository
import com.lannelia.hrtraceapp.data.remote.repository.ExpenseRepositoryImpl
import com.lannelia.hrtraceapp.data.remote.repository.GeoRepository
import com.lannelia.hrtraceapp.data.remote.repository.GeoRepositoryImpl
import com.lannelia.hrtraceapp.data.remote.repository.LeaveRepository
import com.lannelia.hrtraceapp.data.remote.repository.LeaveRepositoryImpl

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn

// Hilt's component is named in full because this module shares its simple name
@Module
@InstallIn(dagger.hilt.android.components.ViewModelComponent::class)
object ViewModelComponent {

    @Provides
    fun provideAccessControlRepo(apiService: ApiService): AccessControlRepository {
        return AccessControlRepositoryImpl(apiService)
    }

    @Provides
    fun provideExpenseRepo(apiService: ApiService): ExpenseRepository {
        return ExpenseRepositoryImpl(apiService)
    }

    /**
     * Hilt matches bindings by return type, so the method name need not match the
     * CompanyRepository it provides.
     */
    @Provides
    fun provideCompanyInfoRepo(apiService: ApiService): CompanyRepository {
        return CompanyRepositoryImpl(apiService)
    }

    @Provides
    fun provideAuthRepo(apiService: ApiService): AuthRepository {
        return AuthRepositoryImpl(apiService)
    }

    @Provides
    fun provideGeoRepo(apiService: ApiService): GeoRepository {
        return GeoRepositoryImpl(apiService)
    }

    @Provides
    fun provideAttendanceRepo(apiService: ApiService): AttendanceRepository {
        return AttendanceRepositoryImpl(apiService)
    }

    @Provides
    fun provideLeaveRepo(apiService: ApiService): LeaveRepository {
        return LeaveRepositoryImpl(apiService)
    }


}
