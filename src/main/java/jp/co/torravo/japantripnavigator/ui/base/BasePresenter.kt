/*
 * Minimal presenter base that holds a nullable view between attachView and detachView. Subclasses
 * call checkViewAttached to fail fast with MvpViewNotAttachedException when no view is attached.
 */
package jp.co.torravo.japantripnavigator.ui.base

open class BasePresenter<T : MvpView> {

    var mvpView: T? = null
        private set

    fun isViewAttached(): Boolean = mvpView != null

    open fun attachView(mvpView: T) {
        this.mvpView = mvpView
    }

    open fun detachView() {
        mvpView = null
    }

    fun checkViewAttached() {
        if (!isViewAttached()) throw MvpViewNotAttachedException()
    }

    class MvpViewNotAttachedException
        : RuntimeException("Please call Presenter.attachView(MvpView) before requesting data to the Presenter")
}
