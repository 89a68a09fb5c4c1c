/*
 * Contract for any source that supplies the app config as an Observable.
 */
package com.elreto.appfactory.radioone.data.appconfig

import com.elreto.appfactory.radioone.model.AppConfig
import io.reactivex.rxjava3.core.Observable

interface IAppConfigProvider {
    fun fetchAppConfig(): Observable<AppConfig>
}
