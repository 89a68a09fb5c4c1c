/*
 * Forwards each throwable it receives to RemoteLogger, wrapped in a new Exception.
 */
package com.elreto.appfactory.radioone.ui

import com.elreto.appfactory.radioone.utils.RemoteLogger
import io.reactivex.rxjava3.functions.Consumer

internal object AdProviderErrorConsumer : Consumer<Throwable> {

    override fun accept(throwable: Throwable) {
        RemoteLogger.log(Exception(throwable))
    }
}
