/*
 * Map spot label: an image label that can also draw a text caption, a resource icon and extra
 * drawing hooks. draw runs the additions, then the base label image, then the caption centred on
 * the spot location, then the icon near the label's lower-left corner. Text and icon textures are
 * built lazily during draw. reset drops them without GL calls, and releaseGlResources deletes them
 * along with the base textures.
 */
package com.sysazo.components.map3.render.layer.imagelabel;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.map3.config.NTMapDataType;
import com.sysazo.components.map3.render.INTMapEnvironment;
import com.sysazo.components.map3.render.NTMapGLCamera;
import com.sysazo.components.map3.render.layer.internal.math.NTVector2;
import com.sysazo.components.map3.render.layer.internal.widget.NTGLView;
import com.sysazo.components.map3.render.layer.marker.NTAbstractMarker;
import com.sysazo.components.map3.render.layer.marker.internal.NTMarkerResource;
import com.sysazo.components.map3.render.layer.texture.NTTexBitmapHandler;
import com.sysazo.components.map3.render.layer.texture.NTTexture;
import com.sysazo.components.map3.render.layer.texture.NTTexture2D;
import com.sysazo.components.map3.render.mapIcon.NTMapSpot;

import java.util.LinkedList;
import java.util.List;

import javax.microedition.khronos.opengles.GL11;

public class NTMapSpotLabel extends NTAbstractImageLabel {

    public interface INTMapSpotAddition {
        boolean draw(GL11 gl, INTMapEnvironment environment);
    }

    public interface NTOnMapSpotLabelClickListener {
        void onClick(NTMapSpotLabel spotLabel);
    }

    private final String spotName;
    private final String spotCode;
    private String labelText;
    private NTMapSpot mapSpot;
    private Paint textPaint = new Paint();
    private NTGLView textView;
    /**
     * Integer.MIN_VALUE means no icon; draw skips the icon then.
     */
    private int iconResId = Integer.MIN_VALUE;
    /**
     * Set by setIconResId so the next draw releases the old icon texture and loads the new one.
     */
    private boolean iconChanged = false;
    private NTTexture2D iconTexture = null;
    private final List<INTMapSpotAddition> additions = new LinkedList<>();
    private NTOnMapSpotLabelClickListener clickListener;

    public NTMapSpotLabel(Context context, String spotName, String spotCode, String labelText, NTMapSpot spot) {
        super(context);
        this.spotName = spotName;
        this.spotCode = spotCode;
        this.labelText = labelText;
        this.mapSpot = spot;

        // A caption view exists only when label text is given; every later text step checks
        // textView for null.
        if (this.labelText != null) {
            this.textView = new NTGLView(NTAbstractMarker.viewSize.x, NTAbstractMarker.viewSize.y);
            this.textView.setGravity(NTMapDataType.NTGravity.CENTER);
            this.textView.setDragEnabled(false);
            this.textView.setVisible(true);
            this.textView.setTouchable(false);
        }

        // Off-floor spot labels are hidden by default instead of dimmed.
        setFloorDisplayType(NTMapDataType.NTFloorDisplayType.INVISIBLE);
    }

    public void addAddition(INTMapSpotAddition addition) {
        additions.add(addition);
    }

    public final synchronized void moveTo(NTGeoLocation location) {
        setLocation(location);
    }

    public String getSpotName() {
        return spotName;
    }

    public NTMapSpot getMapSpot() {
        return mapSpot;
    }

    public synchronized void setIconResId(int resId) {
        iconResId = resId;
        iconChanged = true;
        notifyStatusChanged();
    }

    private final NTTexture createTextTexture(GL11 gl) {
        // Two thirds of getTextureHeight(), using int division: 64 gives 21 * 2 = 42. That value is
        // the label texture's height, or 0 before the texture exists.
        float fontSize = ((int) getTextureHeight() / 3) * 2;
        textPaint.setTextSize(fontSize);
        textPaint.setAntiAlias(true);
        // Half the measured text width and the ascent-to-top gap become the caption view's offset.
        int xPosInPixel = (int) (textPaint.measureText(labelText, 0, labelText.length()) / 2);
        int yPosInPixel = (int) (textPaint.getFontMetrics().ascent - textPaint.getFontMetrics().top);

        if (textView != null) {
            textView.setOffset(xPosInPixel, yPosInPixel);
        }

        Bitmap bitmap = NTTexBitmapHandler.createTextBitmap(labelText, textPaint, null);
        NTTexture tempTexture = null;
        if (bitmap != null) {
            tempTexture = new NTTexture(gl, bitmap);
            bitmap.recycle();
        }
        return tempTexture;
    }

    public void setClickListener(NTOnMapSpotLabelClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    void onClick() {
        if (clickListener != null) {
            clickListener.onClick(this);
        }
    }

    @Override
    Bitmap loadBitmap() {
        return NTMarkerResource.createMarkerBitmap(context.getResources().getDisplayMetrics().density);
    }

    @Override
    void reset() {
        super.reset();
        if (textView != null) {
            textView.clearTextures();
        }
        iconTexture = null;
        iconChanged = false;
    }

    @Override
    boolean draw(GL11 gl, INTMapEnvironment environment) {
        // Additions draw first, so the label image is drawn over them. They run only while the
        // label is visible.
        if (super.isVisible()) {
            for (INTMapSpotAddition addition : additions) {
                addition.draw(gl, environment);
            }
        }

        // The base draw returns false only when the label is hidden, so no caption or icon is
        // drawn then.
        if (false == super.draw(gl, environment)) {
            return false;
        }
        NTMapGLCamera camera = environment.getMapGLCamera();

        //ラベルテキストの描画
        if (textView != null) {
            // The text texture is built after the base draw has created the label texture, so its
            // font size comes from that texture's height.
            if (textView.getCurrentTexture() == null) {
                textView.setTexture(createTextTexture(gl), NTGLView.NTGLTextureType.NORMAL);
            }

            NTVector2 labelTextPos = new NTVector2();
            // The caption sits at the spot's projected location rather than at the label's stored
            // screen position.
            camera.worldToClient(getLocation(), labelTextPos);
            textView.setPosition(labelTextPos);
            textView.draw(gl);
        }

        // アイコンの描画

        if (iconResId != Integer.MIN_VALUE) {
            // Releases the previous icon texture with the GL object before loading the new
            // resource.
            if (iconChanged) {
                if (iconTexture != null) {
                    iconTexture.release(gl);
                    iconTexture = null;
                }
                iconChanged = false;
            }
            if (iconTexture == null) {
                iconTexture = new NTTexture2D(context, gl, iconResId, environment.getTextureHandler());
            }
            // Example: screen position (100, 200), a 40x60 label texture and a 16x16 icon give x
            // 100 - 20 - 8 = 72 and y 200 + 30 - 8 = 222.
            NTVector2 iconPos = new NTVector2(super.getScreenPosition());
            iconPos.x -= super.getTextureWidth() / 2;
            iconPos.y += super.getTextureHeight() / 2;
            iconPos.x -= iconTexture.getTextureWidth() / 2.0f;
            iconPos.y -= iconTexture.getTextureHeight() / 2.0f;
            iconTexture.draw(gl, camera, iconPos.x, iconPos.y);
        }

        return true;
    }

    @Override
    synchronized void releaseGlResources(GL11 gl) {
        if (textView != null) {
            textView.deleteTextures(gl);
        }
        if (iconTexture != null) {
            iconTexture.release(gl);
        }
        super.releaseGlResources(gl);
    }
}
