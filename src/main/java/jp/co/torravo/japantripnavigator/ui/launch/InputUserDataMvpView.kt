package jp.co.torravo.japantripnavigator.ui.launch

import jp.co.torravo.japantripnavigator.ui.base.MvpView

/**
 * ユーザ情報登録画面のViewの振る舞いを定義します。
 *
 * @see InputUserDataPresenter
 */
interface InputUserDataMvpView : MvpView {

    /**
     * 暗転表示をします。
     */
    fun showProgress()

    /**
     * 暗転を非表示にします。
     */
    fun hideProgress()

    /**
     * ユーザ情報入力の保存に失敗したことを表示します。
     *
     * ユーザは、保存をやり直すかユーザ情報の入力を行わないかを選択できます。
     */
    fun showSaveError()

    /**
     * トップ画面に遷移します。
     */
    fun navigateToMain()

    /**
     * メンテナンス画面に遷移します。
     */
    fun showMaintenance(maintenanceWord: String)
}
