/*
 * Saves ChatActivity's image field into the state bundle under the key "Image" and restores it on
 * recreation. This lets an image picked under request 100 still be available when request 200
 * returns. The helper is named after this saver class.
 */
package jp.co.torravo.japantripnavigator.ui.chat

import android.os.Bundle
import com.esafirm.imagepicker.model.Image
import com.evernote.android.state.Bundler
import com.evernote.android.state.InjectionHelper
import com.evernote.android.state.Injector
import java.util.HashMap

// region generated code

@Suppress("CAST_NEVER_SUCCEEDS", "USELESS_CAST")
class `ChatActivity$$StateSaver`<T : ChatActivity> : Injector.Object<T>() {

    companion object {
        private val BUNDLERS: HashMap<String, Bundler<*>> = HashMap()
        private val HELPER = InjectionHelper("jp.co.torravo.japantripnavigator.ui.chat.ChatActivity\$\$StateSaver",BUNDLERS)
    }

    override fun save(target: T, state: Bundle?) {
        HELPER.putParcelable(state, "Image", target.image)
    }

    override fun restore(target: T, state: Bundle?) {
        // If the bundle has no "Image" entry, image is set back to null.
        target.image = HELPER.getParcelable(state, "Image") as com.esafirm.imagepicker.model.Image?
    }
}

// endregion
