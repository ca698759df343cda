/*
 * An image view that keeps the width it is measured at and sets its height from a ratio, cropping
 * the image to fill, but only when both ratio attributes are set to positive values. Without them
 * it measures like a plain image view.
 */
package jp.co.torravo.japantripnavigator.ui.widget

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import jp.co.torravo.japantripnavigator.R

class AspectRatioImageView(context: Context, attrs: AttributeSet) : AppCompatImageView(context, attrs) {

    private var ratioWidth: Int = 0
    private var ratioHeight: Int = 0

    init {
        val attrsArray = context.obtainStyledAttributes(attrs, R.styleable.AspectRatioImageViewStyle)
        setRatio(attrsArray)
    }

    private fun setRatio(attrsArray: TypedArray) {
        // Int.MIN_VALUE is the default for an attribute that is left out, and the positive check
        // in onMeasure treats it as no ratio.
        ratioWidth = attrsArray.getInt(R.styleable.AspectRatioImageViewStyle_horizontalRatio, Int.MIN_VALUE)
        ratioHeight = attrsArray.getInt(R.styleable.AspectRatioImageViewStyle_verticalRatio, Int.MIN_VALUE)
        attrsArray.recycle()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        if (ratioWidth > 0 && ratioHeight > 0) {
            val width = measuredWidth
            // Width is kept and height derived from it. For example, width 300 with ratioWidth 4
            // and ratioHeight 3 gives 300 * 3 / 4 = 225.
            val height = width * ratioHeight / ratioWidth
            setMeasuredDimension(width, height)
            // Centre-crop scaling is applied only on the ratio path, so the image fills the forced
            // box without being stretched.
            scaleType = ImageView.ScaleType.CENTER_CROP
        }
    }
}
