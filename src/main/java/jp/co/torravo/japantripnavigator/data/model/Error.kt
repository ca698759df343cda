/*
 * Carries an error code and message, and maps the code to a RouteErrors value.
 */
package jp.co.torravo.japantripnavigator.data.model

import android.os.Parcelable

import jp.co.torravo.japantripnavigator.ui.route.RouteErrors
import kotlinx.android.parcel.Parcelize

@Parcelize
data class Error(
    val code: String?,
    val message: String?
) : Parcelable {

    /**
     * Only a code equal to RouteErrors.NO_ROUTE.code gives NO_ROUTE, and any other code gives
     * CONNECTION.
     */
    fun getRouteErrorObj() = when (this.code) {
        RouteErrors.NO_ROUTE.code -> RouteErrors.NO_ROUTE
        else -> RouteErrors.CONNECTION
    }
}
