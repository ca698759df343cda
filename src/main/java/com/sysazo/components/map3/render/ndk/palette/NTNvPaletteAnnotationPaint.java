/*
 * Wraps a native annotation style handle and turns its colours, font size and bold/italic flags
 * into Android Paint objects that measure and draw multi-line labels, either horizontally or as
 * vertical columns. set builds three paints: a fill paint, an optional stroke outline paint, and a
 * measuring paint whose metrics give the single-line height cached in mDrawHeight. Measuring and
 * drawing split the text on the same separator and step by the measuring paint's text size, so the
 * computed sizes match what is drawn. setFontHeight must come after set, because it resizes the
 * paints that set creates.
 */
package com.sysazo.components.map3.render.ndk.palette;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Typeface;

public class NTNvPaletteAnnotationPaint {

    /**
     * As a regex this matches a literal backslash followed by 'n' (two characters), not a newline
     * character, so line breaks arrive as escaped text.
     */
    private static final String SPLIT = "\\\\n";

    private static final Typeface TYPEFACE_BOLD_ITALIC = Typeface.defaultFromStyle(Typeface.BOLD_ITALIC);
    private static final Typeface TYPEFACE_BOLD = Typeface.defaultFromStyle(Typeface.BOLD);
    private static final Typeface TYPEFACE_ITALIC = Typeface.defaultFromStyle(Typeface.ITALIC);
    private static final Typeface TYPEFACE_NOMAL = Typeface.defaultFromStyle(Typeface.NORMAL);

    /**
     * Native handle; zero means there is no style object, which isValid reports.
     */
    private long mInstance;
    private Paint mInPaint = null;
    private Paint mOutPaint = null;
    /**
     * Measuring paint: text size comes from the style and, when an outline exists, the outline's
     * stroke settings; getDrawWidth swaps its typeface for a moment.
     */
    private Paint mCalcPaint = null;
    private float mRatio = 1.0f;
    /**
     * Height of one line, the ceiling of the font metrics' bottom minus top, recomputed whenever
     * the measuring paint's size changes.
     */
    private float mDrawHeight;

    /**
     * mRatio is assigned before set() because createInPaint sizes text through getFontSize, which
     * multiplies by the ratio.
     */
    public NTNvPaletteAnnotationPaint(final long instance, final float ratio, final Typeface typeface) {
        mRatio = ratio;
        set(instance, typeface);
    }

    public NTNvPaletteAnnotationPaint(final long instance) {
        this(instance, 1.0f, null);
    }

    public boolean isValid() {
        return (0 != mInstance);
    }

    public float getFontSize() {
        // The native size is an int scaled by mRatio; for example, 12 at ratio 1.5 gives 18.
        return ndkGetFontSize(mInstance) * mRatio;
    }

    public boolean isBold() {
        return ndkIsBold(mInstance);
    }

    public boolean isItalic() {
        return ndkIsItalic(mInstance);
    }

    public boolean isUnderLine() {
        return ndkIsUnderLine(mInstance);
    }

    public boolean isBullet() {
        return ndkIsBullet(mInstance);
    }

    public PointF getOffset() {
        return new PointF(ndkGetOffsetX(mInstance), ndkGetOffsetY(mInstance));
    }

    public int getInColor() {
        return ndkGetInColor(mInstance);
    }

    public int getOutColor() {
        return ndkGetOutColor(mInstance);
    }

    public int getOrigin() {
        return ndkGetOriginID(mInstance);
    }

    public boolean isForce() {
        return ndkIsForce(mInstance);
    }

    public float getRatio() {
        return mRatio;
    }

    /**
     * Affects only later getFontSize and setFontHeight calls; paints already built keep their text
     * size.
     */
    public void setRatio(final float ratio) {
        mRatio = ratio;
    }

    /**
     * Needs set to have run, since mInPaint and mCalcPaint are used without a null check. The
     * height is scaled by mRatio (20 at ratio 1.5 gives size 30), and mDrawHeight is refreshed
     * from the new metrics.
     */
    public void setFontHeight(final float fontHeigth) {
        float fontSize = fontHeigth * mRatio;
        mInPaint.setTextSize(fontSize);
        if (null != mOutPaint) {
            mOutPaint.setTextSize(fontSize);
        }

        mCalcPaint.setTextSize(fontSize);
        Paint.FontMetrics fm = mCalcPaint.getFontMetrics();
        mDrawHeight = (float) Math.ceil(fm.bottom - fm.top);
    }

    public void set(final long instance, final Typeface typeface) {
        // The handle is stored first because the paint builders below query it for colour, size
        // and style.
        mInstance = instance;
        mInPaint = createInPaint(typeface);
        mOutPaint = createOutPaint(mInPaint);
        // Built without the caller's typeface, so measuring uses the style's default typeface
        // until getDrawWidth swaps it.
        mCalcPaint = createInPaint(null);
        if (null != mOutPaint) {
            mCalcPaint = createOutPaint(mCalcPaint);
        }

        Paint.FontMetrics fm = mCalcPaint.getFontMetrics();
        mDrawHeight = (float)Math.ceil(fm.bottom - fm.top);
    }

    /**
     * The first line counts its full metric height and each further line adds one text size: with
     * mDrawHeight 30, size 24 and three lines, this gives 30 + 2*24 = 78.
     */
    public float getDrawHeight(final String text) {
        String[] lines = text.split(SPLIT);
        float textSize = mCalcPaint.getTextSize();
        return mDrawHeight + textSize * (lines.length - 1);
    }

    /**
     * The widest line wins; mInPaint's typeface is used so that a caller-supplied typeface is
     * measured, and the style default is restored afterwards.
     */
    public float getDrawWidth(final String text) {
        mCalcPaint.setTypeface(mInPaint.getTypeface());

        String[] lines = text.split(SPLIT);
        float width = 0.0f;
        for (String line : lines) {
            width = Math.max(width, mCalcPaint.measureText(line));
        }

        mCalcPaint.setTypeface(getBaseTypeface());
        return width;
    }

    /**
     * Each line is a column of characters one text size apart; the tallest column decides, and the
     * result never drops below one line's height, even for an empty line.
     */
    public float getDrawVirticalHeight(final String text) {
        float drawHeight = mDrawHeight;
        String[] lines = text.split(SPLIT);
        for (String line : lines) {
            drawHeight = Math.max(drawHeight, mDrawHeight + mCalcPaint.getTextSize() * (line.length() - 1));
        }
        return drawHeight;
    }

    /**
     * One column, one text size wide, per line.
     */
    public float getDrawVirticalWidth(final String text) {
        String[] lines = text.split(SPLIT);
        return mCalcPaint.getTextSize() * lines.length;
    }

    private Paint createInPaint(final Typeface typeface) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(ndkGetInColor(mInstance));
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(getFontSize());
        paint.setFilterBitmap(true);
        if (null == typeface) {
            paint.setTypeface(getBaseTypeface());
        } else {
            paint.setTypeface(typeface);
        }
        return paint;
    }

    /**
     * Picks one of four cached default typefaces from the native bold and italic flags.
     */
    private Typeface getBaseTypeface() {
        boolean isBold = ndkIsBold(mInstance);
        boolean isItalic = ndkIsItalic(mInstance);
        if (isBold && isItalic) {
            return TYPEFACE_BOLD_ITALIC;
        } else if (isBold) {
            return TYPEFACE_BOLD;
        } else if (isItalic) {
            return TYPEFACE_ITALIC;
        } else {
            return TYPEFACE_NOMAL;
        }
    }

    /**
     * Returns null for a zero out colour (fully transparent as an ARGB int), which callers treat
     * as no outline. The copy inherits the base paint's size and typeface.
     */
    private Paint createOutPaint(final Paint basePaint) {
        int outColor = ndkGetOutColor(mInstance);
        if (0 == outColor) {
            return null;
        }

        Paint paint = new Paint(basePaint);
        paint.setAntiAlias(true);
        paint.setColor(outColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2.0f);
        paint.setFilterBitmap(true);
        return paint;
    }

    /**
     * Baselines start one text size below offsetY and step down by one text size per line. All
     * outline strokes are drawn before any fill, so fills stay on top.
     */
    public void drawText(final Canvas canvas, final String text, final float offsetX, final float offsetY) {
        String[] lines = text.split(SPLIT);
        if (null != mOutPaint) {
            float offsetHeightY = offsetY + mCalcPaint.getTextSize();
            for (int index = 0; index < lines.length; ++index, offsetHeightY += mCalcPaint.getTextSize()) {
                canvas.drawText(lines[index], offsetX, offsetHeightY, mOutPaint);
            }
        }
        float offsetHeightY = offsetY + mCalcPaint.getTextSize();
        for (int index = 0; index < lines.length; ++index, offsetHeightY += mCalcPaint.getTextSize()) {
            canvas.drawText(lines[index], offsetX, offsetHeightY, mInPaint);
        }
    }

    public void drawVirticalText(final Canvas canvas, final String text, final float offsetX, final float offsetY) {
        int textCount = 0;
        String[] lines = text.split(SPLIT);
        // Columns run right to left: the first line sits at offsetX plus (lines - 1) text sizes,
        // so three lines at size 20 start 40 to the right of offsetX.
        float offsetHeightX = offsetX + (lines.length - 1) * mCalcPaint.getTextSize();

        // textCount is reset in the update clause so each column starts from its first character.
        for (int index = 0; index < lines.length; ++index, offsetHeightX -= mCalcPaint.getTextSize(), textCount = 0) {
            float offsetHeightY = offsetY + mCalcPaint.getTextSize();
            for (; textCount < lines[index].length(); ++textCount, offsetHeightY += mCalcPaint.getTextSize()) {
                String character = "" + lines[index].charAt(textCount);
                // Drawing the outline and then the fill for each character keeps each glyph's fill
                // over its own stroke.
                if (null != mOutPaint) {
                    canvas.drawText(character, offsetHeightX, offsetHeightY, mOutPaint);
                }
                canvas.drawText(character, offsetHeightX, offsetHeightY, mInPaint);
            }
        }
    }

    private native float ndkGetOffsetX(final long instance);
    private native float ndkGetOffsetY(final long instance);
    private native int ndkGetFontSize(final long instance);
    private native int ndkGetInColor(final long instance);
    private native int ndkGetOutColor(final long instance);
    private native boolean ndkIsBold(final long instance);
    private native boolean ndkIsItalic(final long instance);
    private native boolean ndkIsUnderLine(final long instance);
    private native boolean ndkIsBullet(final long instance);
    private native int ndkGetOriginID(final long instance);
    private native boolean ndkIsForce(final long instance);
}
