/*
 * Loads area data and the advertising ID on an IO thread and reports results to the attached view
 * on the main thread. Both subscriptions are kept so that detachView can dispose of them. Errors
 * are only logged, and the view is never told of them.
 */
package jp.co.torravo.japantripnavigator.ui.home.spots

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiConsumer
import io.reactivex.schedulers.Schedulers
import jp.co.torravo.japantripnavigator.data.DataManager
import jp.co.torravo.japantripnavigator.data.model.AreaList
import jp.co.torravo.japantripnavigator.data.store.AreaStore
import jp.co.torravo.japantripnavigator.ui.base.BasePresenter
import jp.co.torravo.japantripnavigator.util.RxUtil
import timber.log.Timber

class HomeSpotsTopPresenter(private val dataManager: DataManager) : BasePresenter<HomeSpotsTopMvpView>() {

  private var areaDisposable: Disposable? = null
  private var idDisposable: Disposable? = null
  lateinit var language: String

  override fun detachView() {
    super.detachView()
    RxUtil.disposeIfActive(areaDisposable)
    RxUtil.disposeIfActive(idDisposable)
  }

  fun loadAreas() {
    checkViewAttached()
    // AreaStore acts as a shared cache, so the network is used only while it is empty; otherwise
    // the view is told at once.
    if (AreaStore.isAreasEmpty()) {
      val languageCode = dataManager.preferencesHelper.appLanguage.code
      areaDisposable = dataManager
        .loadAreas(languageCode)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(BiConsumer<AreaList, Throwable> { areaList, throwable ->
          if (throwable != null) {
            Timber.e(throwable)
          } else {
            // Null or empty items leave AreaStore empty and the view unnotified, so the next
            // loadAreas call fetches again.
            areaList.items?.let { if (it.isNotEmpty()) AreaStore.initAreas(it).also { mvpView?.setAreaList() } }
          }
        })
    } else {
      mvpView?.setAreaList()
    }
  }

  fun loadAdvertisingId() {
    checkViewAttached()

    idDisposable = dataManager
        .getAdvertisingId()
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(BiConsumer<String, Throwable> { id, throwable -> if (throwable != null) { Timber.e(throwable) } else { mvpView?.onIdLoaded(id) } })
  }
}
