/*
 * Checks the viewed-spot history screen as it goes from empty to filled to cleared. Entries are
 * written straight through the application's data manager, using blockingFirst so each insert
 * finishes before the screen opens. The screen is opened twice, because the first instance only
 * shows the empty notice. Delete-all asks for confirmation through a MaterialDialog, and pressing
 * its positive button must empty the list and show the notice again.
 */
package jp.co.torravo.japantripnavigator.ui.spothistory

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import jp.co.torravo.japantripnavigator.JtbApplication
import jp.co.torravo.japantripnavigator.R
import jp.co.torravo.japantripnavigator.data.room.entity.SpotHistoryEntity
import jp.co.torravo.japantripnavigator.ui.UiTestSupport.open
import jp.co.torravo.japantripnavigator.ui.UiTestSupport.startApp
import jp.co.torravo.japantripnavigator.ui.UiTestSupport.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
@Config(application = JtbApplication::class)
class SpotHistoryTest {

    @Before
    fun setUp() = startApp()

    @Test
    fun viewedSpotsAreListedAndDeletedTogether() {
        // The data manager reached through the application's cogbotService, used here to insert
        // history directly.
        val dataManager = (RuntimeEnvironment.getApplication() as JtbApplication).cogbotService.dataManager
        // an empty history shows its notice
        val empty = open(SpotHistoryActivity::class.java)
        assertTrue(waitFor { empty.findViewById<View>(R.id.no_history).visibility == View.VISIBLE })

        listOf("s01" to "Tokyo Tower", "s02" to "Senso-ji").forEach { (id, name) ->
            dataManager.insertSpotHistory(SpotHistoryEntity(id, name)).blockingFirst()
        }
        val screen = open(SpotHistoryActivity::class.java)
        val list = screen.findViewById<RecyclerView>(R.id.recycler)
        assertTrue(waitFor { list.adapter?.itemCount == 2 })
        // Its result is not asserted; the name check below fails on its own if row 1 never binds.
        waitFor { list.findViewHolderForAdapterPosition(1) != null }
        // Compared as sets, so the test does not fix the order in which the list shows the two
        // entries.
        assertEquals(setOf("Tokyo Tower", "Senso-ji"), (0..1).map {
            list.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(R.id.name).text.toString()
        }.toSet())

        shadowOf(screen).clickMenuItem(R.id.action_delete_all)
        // The latest dialog is the confirmation opened by the delete-all menu item.
        val dialog = ShadowDialog.getLatestDialog() as MaterialDialog
        dialog.getActionButton(WhichButton.POSITIVE).performClick()
        assertTrue(waitFor { list.adapter?.itemCount == 0 })
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.no_history).visibility)
    }
}
