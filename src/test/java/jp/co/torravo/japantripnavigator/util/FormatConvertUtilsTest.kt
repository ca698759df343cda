/*
 * Checks that whole metres become kilometre text with one decimal, both as a plain string and as
 * spanned text.
 */
package jp.co.torravo.japantripnavigator.util

import jp.co.torravo.japantripnavigator.JtbApplication
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = JtbApplication::class)
class FormatConvertUtilsTest {

    @Test
    fun kilometresRoundHalfUpFromTheWholeMetres() {
        // 1150 m and 2050 m fall just under the half as doubles, and still round up
        assertEquals("1.2km", FormatConvertUtils.formatDistance(1150))
        // The spanned form needs a Context, and toString drops the spans so that only the text is
        // compared.
        assertEquals("2.1km", FormatConvertUtils.formatDistanceSpanned(RuntimeEnvironment.getApplication(), 2050).toString())
    }
}
