/*
 * Adds storing a config and synchronously reading the stored one to the provider contract.
 */
package com.elreto.appfactory.radioone.data.appconfig

import com.elreto.appfactory.radioone.model.AppConfig

interface ICacheableAppConfigProvider : IAppConfigProvider {
    fun saveAppConfig(config: AppConfig)
    fun latestConfig(): AppConfig
}
