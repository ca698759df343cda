/*
 * Chooses map pin bitmaps for spots and supplies the painter that draws route lines. Pins are
 * picked from a fixed table keyed by category, selection state and whether the spot has tours.
 * Route lines are drawn in the route colour at a width of 6 dp.
 */
package jp.co.torravo.japantripnavigator.util

import android.content.Context
import android.graphics.Bitmap
import androidx.core.content.ContextCompat
import com.sysazo.components.map3.render.ndk.gl.INTNvGLStrokePainter
import com.sysazo.components.map3.render.ndk.gl.NTNvGLStrokeColorPainter
import com.sysazo.components.map3.render.ndk.gl.route.NTNvRoutePaintCreator
import jp.co.torravo.japantripnavigator.R
import jp.co.torravo.japantripnavigator.data.model.Spot

object MapUtils {

    fun createSpotIcon(context: Context, spot: Spot, isSelected: Boolean): Bitmap {
        // Hotels always use row 0, whatever their categories. Other spots use the large code of
        // their first category, and a spot without one gets -1, which falls to the generic pin.
        var categoryId = if(spot.isHotel) 0 else spot.categories?.firstOrNull()?.large?.code ?: -1
        // A null tour list counts the same as an empty one.
        val hasTours = spot.tours?.isNotEmpty() == true
        // Example: a non-hotel spot with large code 3 and one tour, not selected, takes the 3
        // branch of the unselected table and gets the tour variant of its drawable. Codes above 8
        // or below 0 take the else branch in both tables.
        val iconResId = if (isSelected){
            when(categoryId){
                0 -> if (hasTours) R.drawable.map_03_01_20141106_seq001102_tour else R.drawable.map_03_01_20141106_seq001102
                1 -> if (hasTours) R.drawable.map_03_01_20141106_seq001104_tour else R.drawable.map_03_01_20141106_seq001104
                2 -> if (hasTours) R.drawable.map_03_01_20141106_seq001106_tour else R.drawable.map_03_01_20141106_seq001106
                3 -> if (hasTours) R.drawable.map_03_01_20141106_seq001108_tour else R.drawable.map_03_01_20141106_seq001108
                4 -> if (hasTours) R.drawable.map_03_01_20141106_seq001110_tour else R.drawable.map_03_01_20141106_seq001110
                5 -> if (hasTours) R.drawable.map_03_01_20141106_seq001112_tour else R.drawable.map_03_01_20141106_seq001112
                6 -> if (hasTours) R.drawable.map_03_01_20141106_seq001114_tour else R.drawable.map_03_01_20141106_seq001114
                7 -> if (hasTours) R.drawable.map_03_01_20141106_seq001116_tour else R.drawable.map_03_01_20141106_seq001116
                8 -> if (hasTours) R.drawable.map_03_01_20141106_seq001118_tour else R.drawable.map_03_01_20141106_seq001118
                else -> if (hasTours) R.drawable.map_03_01_20141106_seq001131_tour else R.drawable.map_other_pin_selected
            }
        } else {
            when(categoryId){
                0 -> if (hasTours) R.drawable.map_03_01_20141106_seq001103_tour else R.drawable.map_03_01_20141106_seq001103
                1 -> if (hasTours) R.drawable.map_03_01_20141106_seq001105_tour else R.drawable.map_03_01_20141106_seq001105
                2 -> if (hasTours) R.drawable.map_03_01_20141106_seq001107_tour else R.drawable.map_03_01_20141106_seq001107
                3 -> if (hasTours) R.drawable.map_03_01_20141106_seq001109_tour else R.drawable.map_03_01_20141106_seq001109
                4 -> if (hasTours) R.drawable.map_03_01_20141106_seq001111_tour else R.drawable.map_03_01_20141106_seq001111
                5 -> if (hasTours) R.drawable.map_03_01_20141106_seq001113_tour else R.drawable.map_03_01_20141106_seq001113
                6 -> if (hasTours) R.drawable.map_03_01_20141106_seq001115_tour else R.drawable.map_03_01_20141106_seq001115
                7 -> if (hasTours) R.drawable.map_03_01_20141106_seq001117_tour else R.drawable.map_03_01_20141106_seq001117
                8 -> if (hasTours) R.drawable.map_03_01_20141106_seq001119_tour else R.drawable.map_03_01_20141106_seq001119
                else -> if (hasTours) R.drawable.map_03_01_20141106_seq001131 else R.drawable.map_other_pin
            }
        }
        return ResourceUtil.loadBitmap(context, iconResId)
    }

    fun createRoutePaintCreators(context: Context): List<NTNvRoutePaintCreator> {
        val density = context.resources.displayMetrics.density
        // This is 6 dp in pixels, truncated rather than rounded: density 2.75 gives 16.5, which is
        // stored as 16.
        val width = (6.0f * density).toInt()
        val paintCreatorList = ArrayList<NTNvRoutePaintCreator>(1)
        // The creator builds a new painter on each onCreatePainter call and resolves the route
        // colour through the captured context each time.
        paintCreatorList.add(object : NTNvRoutePaintCreator() {
            override fun onCreatePainter(): INTNvGLStrokePainter {
                return NTNvGLStrokeColorPainter(ContextCompat.getColor(context, R.color.route), width.toFloat(), false, false)
            }
        })
        return paintCreatorList
    }
}
