/*
 * Observes a lifecycle and calls unsubscribeNotPlaying on the injected metadata manager at each
 * ON_STOP event; the ON_START handler does nothing.
 */
package com.elreto.appfactory.radioone

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

import com.elreto.appfactory.radioone.metadata.IMetadataManager

class AppLifecycleListener(
    val metadataManager: IMetadataManager
) : LifecycleObserver {

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onMoveToBackground() {
        metadataManager.unsubscribeNotPlaying()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onMoveToForeground() {
    }
}
