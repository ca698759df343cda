/*
 * Saves InputUserDataActivity's changed flag and user object into a Bundle under the keys
 * "Changed" and "User", and restores them later, using the Android-State library's
 * InjectionHelper. This lets the profile input survive recreation of the activity.
 */
package jp.co.torravo.japantripnavigator.ui.launch

import android.os.Bundle
import com.evernote.android.state.Bundler
import com.evernote.android.state.InjectionHelper
import com.evernote.android.state.Injector
import java.util.HashMap
import jp.co.torravo.japantripnavigator.data.model.User

open class `InputUserDataActivity$$StateSaver`<T : InputUserDataActivity> : Injector.Object<T>() {

    companion object {

        private val BUNDLERS = HashMap<String, Bundler<*>>()
        private val HELPER = InjectionHelper("jp.co.torravo.japantripnavigator.ui.launch.InputUserDataActivity\$\$StateSaver",
                BUNDLERS)
    }

    override fun save(activity: T, bundle: Bundle) {
        HELPER.putBoolean(bundle, "Changed", activity.changed)
        HELPER.putParcelable(bundle, "User", activity.user)
    }

    override fun restore(activity: T, bundle: Bundle) {
        activity.changed  = HELPER.getBoolean(bundle, "Changed")
        // restore reads the same keys that save wrote, and the restored parcelable is cast back to
        // User.
        activity.user = HELPER.getParcelable(bundle, "User") as User
    }
}
