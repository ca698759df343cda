/*
 * Saves and restores SendImageActivity's imagePath under the "ImagePath" key of the instance-state
 * bundle, so the chosen image survives recreation. The companion object holds one helper for all
 * instances, and no custom bundlers are registered because only a String is stored.
 */
package jp.co.torravo.japantripnavigator.ui.chat

import android.os.Bundle

import com.evernote.android.state.Bundler
import com.evernote.android.state.InjectionHelper
import com.evernote.android.state.Injector

open class `SendImageActivity$$StateSaver`<T : SendImageActivity> : Injector.Object<T>() {

    companion object {

        private val BUNDLERS = hashMapOf<String, Bundler<*>>()
        private val HELPER = InjectionHelper("jp.co.torravo.japantripnavigator.ui.chat.SendImageActivity\$\$StateSaver", BUNDLERS)
    }

    override fun save(target: T, state: Bundle) {
        HELPER.putString(state, "ImagePath", target.imagePath)
    }

    override fun restore(target: T, state: Bundle) {
        target.imagePath = HELPER.getString(state, "ImagePath")
    }
}
