/*
 * Loads configuration through a ConfigLoader built on the Context and turns the resulting reader
 * into millilitre or ounce volume settings.
 */
package app.di

import android.content.Context
import app.config.ConfigLoader
import app.config.ConfigReader
import milk.volume.MLVolumeConfig
import milk.volume.OZVolumeConfig
import milk.volume.VolumeConfig

class ConfigurationModule(private val application: Context) {

    /**
     * Calls load() on every invocation instead of caching a reader.
     */
    fun provideConfiguration(configurationManager: ConfigLoader): ConfigReader {
        return configurationManager.load()
    }

    fun provideConfigurationManager(): ConfigLoader {
        return ConfigLoader(application)
    }

    fun provideSessionConfig(configuration: ConfigReader): VolumeConfig = MLVolumeConfig(configuration)

    fun provideDefaultSessionConfig(configuration: ConfigReader): VolumeConfig = OZVolumeConfig(configuration)

    companion object
}
