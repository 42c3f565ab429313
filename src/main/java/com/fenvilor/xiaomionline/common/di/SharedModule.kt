/*
 * Supplies Hilt with one application-wide SharedDeviceVM, so every injection point receives the
 * same instance.
 */
package com.fenvilor.xiaomionline.common.di

import com.fenvilor.xiaomionline.data.repository.DeviceRepoImpl
import com.fenvilor.xiaomionline.viewmodel.SharedDeviceVM
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object SharedModule {

    @Provides
    @Singleton
    fun provideSharedDeviceVM() : SharedDeviceVM {
        // The repository is constructed directly here rather than injected, and the Singleton
        // scope keeps this call to one per application.
        return SharedDeviceVM(DeviceRepoImpl())
    }

}
