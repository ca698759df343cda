/*
 * Turns a drawable resource into a Bitmap: a bitmap drawable gives back its own bitmap, and a
 * vector is drawn at its intrinsic size.
 */
package jp.co.torravo.japantripnavigator.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.VectorDrawable

import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat

object ResourceUtil {
    fun loadBitmap(context: Context, @DrawableRes id: Int): Bitmap {
        // A missing resource (null), or any other drawable class such as a shape, falls to the
        // else branch and throws.
        return when (val d = ContextCompat.getDrawable(context, id)) {
            is BitmapDrawable -> d.bitmap
            is VectorDrawable -> vectorToBitmap(d)
            else -> throw IllegalArgumentException("Unsupported drawable type")
        }
    }

    private fun vectorToBitmap(drawable: VectorDrawable): Bitmap {
        // createBitmap throws if the vector has no positive intrinsic width or height.
        val bitmap = Bitmap.createBitmap(
            drawable.intrinsicWidth,
            drawable.intrinsicHeight,
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bitmap)
        drawable.setBounds(0, 0, canvas.width, canvas.height)
        drawable.draw(canvas)
        return bitmap
    }
}
