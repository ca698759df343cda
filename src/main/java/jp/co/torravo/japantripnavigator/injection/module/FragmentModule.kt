package jp.co.torravo.japantripnavigator.injection.module

import androidx.fragment.app.Fragment

/**
 * Fragmentをインジェクションするためのクラス
 */
class FragmentModule(private val fragment: Fragment) {
}
