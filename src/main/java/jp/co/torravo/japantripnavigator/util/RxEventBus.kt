/*
 * An in-process publish/subscribe bus. post() pushes any object only to current subscribers, and
 * observeEvents filters by class, subclasses included, into a buffering Flowable.
 */
package jp.co.torravo.japantripnavigator.util

import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.subjects.PublishSubject

class RxEventBus {

    private val busSubject = PublishSubject.create<Any>()

    private val backpressureStrategy = BackpressureStrategy.BUFFER

    fun post(event: Any) {
        busSubject.onNext(event)
    }

    fun <T : Any> observeEvents(eventClass: Class<T>): Flowable<T> {
        return busSubject.ofType(eventClass).toFlowable(backpressureStrategy)
    }
}
