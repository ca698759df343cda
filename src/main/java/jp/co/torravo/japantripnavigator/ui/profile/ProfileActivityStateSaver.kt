/*
 * Copies ProfileActivity's changed and user fields into a Bundle under the keys "Changed" and
 * "User", and reads them back with the same keys. Save and restore have to use matching keys and
 * types, or a restored value will not come from the saved one.
 */
package jp.co.torravo.japantripnavigator.ui.profile

import android.os.Bundle
import com.evernote.android.state.Bundler
import com.evernote.android.state.InjectionHelper
import com.evernote.android.state.Injector
import java.util.HashMap
import jp.co.torravo.japantripnavigator.data.model.User

class ProfileActivityStateSaver: Injector.Object<ProfileActivity>() {

    companion object {
     private val BUNDLERS = HashMap<String, Bundler<*>>()
        private val HELPER = InjectionHelper("jp.co.torravo.japantripnavigator.ui.profile.ProfileActivity\$\$StateSaver", BUNDLERS)
    }

    override fun save(activity: ProfileActivity, bundle: Bundle) {
        HELPER.putBoolean(bundle, "Changed", activity.changed)
        HELPER.putParcelable(bundle, "User", activity.user)
    }

    override fun restore(activity: ProfileActivity, bundle: Bundle) {
        activity.changed = HELPER.getBoolean(bundle, "Changed")
        // The stored value is read as a Parcelable and then cast back to the nullable User type of
        // the field.
        activity.user = HELPER.getParcelable(bundle, "User") as User?
    }
}
