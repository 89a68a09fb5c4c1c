package com.elreto.appfactory.radioone.utils

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableTransformer

import java.util.concurrent.TimeUnit

/**
 * publish shares one upstream subscription between both branches. throttleFirst emits the first
 * item of a burst at once, and debounce emits the last item once duration passes with no new item.
 * When a single item comes out of both, distinctUntilChanged drops the second copy, but it also
 * drops any equal consecutive items.
 */
fun <T : Any> debounceImmediate(duration: Long, timeUnit: TimeUnit): ObservableTransformer<T,T> {
    return ObservableTransformer { upstream ->
        upstream.publish { published ->
            Observable.merge(
                published.throttleFirst(duration, timeUnit),
                published.debounce(duration, timeUnit)
            ).distinctUntilChanged()
        }
    }
}
