package jp.co.torravo.japantripnavigator.data.model

/**
 * アプリ内問い合わせ画面一覧

 */
enum class AskPage(val view: String) {

    /**
     * プラン地図画面
     */
    PLAN_MAP("PlanMapViewController"),

    /**
     * スポット詳細 地図タブ
     */
    SPOT_MAP("SpotMapViewController"),

    /**
     * マイプラン共通画面
     */
    MY_PLAN_BASE("MyPlanBaseViewController"),

    /**
     * 設定画面
     */
    SETTING("SettingViewController"),

    /**
     * 総合情報画面
     */
    GENERAL_INFO("GeneralInfoViewController"),

    /**
     * ユーザー設定画面
     */
    USER_SETTING("UserSettingViewController")

}
