package jp.co.torravo.japantripnavigator.ui.home.book.tourandactivities

import android.content.Intent

import onactivityresult.internal.IOnActivityResult

/**
 * Routes each result to the TourAndActivitiesActivity method annotated with its request code; other codes are left
 * unhandled.
 */
class `TourAndActivitiesActivity$$OnActivityResult`<T : TourAndActivitiesActivity> : IOnActivityResult<T> {
    override fun onResult(target: T, requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        when (requestCode) {
            40 -> target.reloadHomeTour(resultCode)
            60 -> target.reloadHomeTourArea(resultCode)
            else -> return false
        }
        return true
    }
}
