/*
 * Reports a stream error to the remote logger, passing along only its localized message.
 */
package com.elreto.appfactory.radioone.data.station

import com.elreto.appfactory.radioone.utils.RemoteLogger
import io.reactivex.rxjava3.functions.Consumer

internal object LoadStationsErrorConsumer : Consumer<Throwable> {

    override fun accept(throwable: Throwable) {
        // The new Exception keeps only the message, not the original type or stack trace.
        RemoteLogger.log(Exception(throwable.localizedMessage))
    }
}
