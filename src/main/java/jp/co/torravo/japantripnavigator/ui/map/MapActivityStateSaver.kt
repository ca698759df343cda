/*
 * Saves MapActivity.selectIndex into a Bundle under "SelectIndex" and restores it onto the
 * activity, so the highlighted spot survives recreation. It works through a shared InjectionHelper
 * keyed by this class's name with an empty bundler map.
 */
package jp.co.torravo.japantripnavigator.ui.map

import android.os.Bundle

import com.evernote.android.state.Bundler
import com.evernote.android.state.InjectionHelper
import com.evernote.android.state.Injector

class `MapActivity$$StateSaver`<T: MapActivity> : Injector.Object<T>() {
    companion object {
        private val BUNDLERS = hashMapOf<String, Bundler<*>>()
        private val HELPER = InjectionHelper("jp.co.torravo.japantripnavigator.ui.map.MapActivity\$\$StateSaver", BUNDLERS)
    }

    override fun save(target:T, state:Bundle) {
        HELPER.putInt(state, "SelectIndex", target.selectIndex)
    }

    override fun restore(target:T, state:Bundle) {
        target.selectIndex = HELPER.getInt(state, "SelectIndex")
    }
}
