/*
 * Disposes a subscription if it is still active; null or already-disposed input does nothing.
 */
package jp.co.torravo.japantripnavigator.util

import io.reactivex.disposables.Disposable

object RxUtil {
    fun disposeIfActive(disposable: Disposable?) {
        disposable?.let {
            if (!it.isDisposed) {
                it.dispose()
            }
        }
    }
}
