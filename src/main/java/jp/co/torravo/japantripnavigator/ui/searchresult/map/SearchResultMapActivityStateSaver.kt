/*
 * Saves and restores SearchResultMapActivity's selectIndex in the instance-state Bundle under the
 * key "SelectIndex", so the spot highlighted when markers are built survives recreation. Both
 * methods go through one shared InjectionHelper, and BUNDLERS stays empty because the only saved
 * field is an Int.
 */
package jp.co.torravo.japantripnavigator.ui.searchresult.map

import android.os.Bundle

import com.evernote.android.state.Bundler
import com.evernote.android.state.InjectionHelper
import com.evernote.android.state.Injector

import java.util.HashMap

public class `SearchResultMapActivity$$StateSaver`<T : SearchResultMapActivity> : Injector.Object<T>() 
{
    override public fun save(target: T, state: Bundle) {
        HELPER.putInt(state, "SelectIndex", target.selectIndex  )
    }
    
    
    
    override public fun restore(target: T, state: Bundle) {
        target.selectIndex = HELPER.getInt(state, "SelectIndex")
    }

    companion object {
        private val BUNDLERS: MutableMap<String, Bundler<*>> = HashMap()
        private val HELPER: InjectionHelper = InjectionHelper("jp.co.torravo.japantripnavigator.ui.searchresult.map.SearchResultMapActivity"+"$"+"$"+"StateSaver", BUNDLERS  )
    }
}
