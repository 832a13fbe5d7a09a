/*
 * Turns the singleton Retrofit into three API service proxies, each created once per component.
 * retrofit.create requires an interface and returns a proxy whose calls go through that Retrofit's
 * client, converters and call adapter.
 */
package app.di

import com.welvatec.elviepump.remote.service.ApiPumpService
import com.welvatec.elviepump.remote.service.ApiSessionService
import com.welvatec.elviepump.remote.service.AuthPumpService
import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import retrofit2.Retrofit

@Module
class ServiceModule {

    @Provides
    @Singleton
    fun provideApiPumpService(retrofit: Retrofit): ApiPumpService =
        retrofit.create(ApiPumpService::class.java)

    @Provides
    @Singleton
    fun provideApiSessionService(retrofit: Retrofit): ApiSessionService =
        retrofit.create(ApiSessionService::class.java)

    @Provides
    @Singleton
    fun provideAuthPumpService(retrofit: Retrofit): AuthPumpService =
        retrofit.create(AuthPumpService::class.java)
}
