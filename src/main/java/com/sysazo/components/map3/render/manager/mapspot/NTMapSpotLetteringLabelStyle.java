/*
 * Describes how a MapSpot lettering's label is drawn: its source (none, an icon resource or a
 * View), gravity, offset, scale, an optional origin point colour and a list of addition styles.
 * Instances come from the empty, icon and view factories. Their shorter overloads fill in centre
 * gravity and a zero offset. overwrite builds a merged copy in which the given style replaces
 * every scalar setting, while its addition styles are appended after this style's.
 */
package com.sysazo.components.map3.render.manager.mapspot;

import android.graphics.Color;
import android.view.View;

import com.sysazo.components.map3.config.NTMapDataType;
import com.sysazo.components.map3.render.layer.internal.math.NTVector2;

import java.util.ArrayList;
import java.util.List;

public class NTMapSpotLetteringLabelStyle {

    public enum LabelSource {
        NONE,
        ICON_RESOURCE,
        VIEW
    }

    private static final NTMapDataType.NTGravity DEFAULT_GRAVITY = NTMapDataType.NTGravity.CENTER;
    /**
     * This one instance is handed out by every style that keeps the default offset, and by
     * getOffset when the offset is null.
     */
    private static final NTVector2 DEFAULT_OFFSET = new NTVector2(0, 0);
    /**
     * Marks a style whose icon resource was never set; empty and view styles keep -1.
     */
    private static final int UNDEFINED_RESOURCE_ID = -1;
    private static final int DEFAULT_POINT_COLOR = Color.BLACK;

    private static final float DEFAULT_SCALE = 1.0f;

    public static NTMapSpotLetteringLabelStyle empty() {
        NTMapSpotLetteringLabelStyle dst = new NTMapSpotLetteringLabelStyle();
        // Matches the constructor default; set explicitly for a style with no label source.
        dst.mLabelSource = LabelSource.NONE;
        return dst;
    }

    public static NTMapSpotLetteringLabelStyle icon(int iconResource) {
        return icon(iconResource, DEFAULT_GRAVITY);
    }

    public static NTMapSpotLetteringLabelStyle icon(int iconResource, NTMapDataType.NTGravity gravity) {
        return icon(iconResource, gravity, DEFAULT_OFFSET);
    }

    public static NTMapSpotLetteringLabelStyle icon(int iconResource, NTMapDataType.NTGravity gravity, NTVector2 offset) {
        NTMapSpotLetteringLabelStyle dst = new NTMapSpotLetteringLabelStyle();
        dst.mLabelSource = LabelSource.ICON_RESOURCE;
        dst.mIconResource = iconResource;
        dst.mGravity = gravity;
        dst.mOffset = offset;
        return dst;
    }

    public static NTMapSpotLetteringLabelStyle view(View view) {
        return view(view, DEFAULT_GRAVITY);
    }

    public static NTMapSpotLetteringLabelStyle view(View view, NTMapDataType.NTGravity gravity) {
        return view(view, gravity, DEFAULT_OFFSET);
    }

    public static NTMapSpotLetteringLabelStyle view(View view, NTMapDataType.NTGravity gravity, NTVector2 offset) {
        NTMapSpotLetteringLabelStyle dst = new NTMapSpotLetteringLabelStyle();
        dst.mLabelSource = LabelSource.VIEW;
        dst.mIconView = view;
        dst.mGravity = gravity;
        dst.mOffset = offset;
        return dst;
    }

    private LabelSource mLabelSource;
    private int mIconResource;
    private View mIconView;
    private NTMapDataType.NTGravity mGravity;
    private NTVector2 mOffset;
    private float mScale;

    /**
     * Only setOriginPointColor turns this on. overwrite copies the other style's flag, so it can
     * switch it off there.
     */
    private boolean mOriginPointEnable;
    private int mOriginPointColor;

    /**
     * Null until the first addAdditionStyle, so getAdditionStyleList may return null.
     */
    private List<NTMapSpotLetteringAdditionStyle> mAdditionStyleList;

    private NTMapSpotLetteringLabelStyle() {
        mLabelSource = LabelSource.NONE;
        mIconResource = UNDEFINED_RESOURCE_ID;
        mGravity = DEFAULT_GRAVITY;
        mOffset = DEFAULT_OFFSET;
        mScale = DEFAULT_SCALE;

        mOriginPointEnable = false;
        mOriginPointColor = DEFAULT_POINT_COLOR;
    }

    private NTMapSpotLetteringLabelStyle(NTMapSpotLetteringLabelStyle src) {
        mLabelSource = src.mLabelSource;
        mIconResource = src.mIconResource;
        mIconView = src.mIconView;
        mGravity = src.mGravity;
        mOffset = src.mOffset;
        mScale = src.mScale;

        mOriginPointEnable = src.mOriginPointEnable;
        mOriginPointColor = src.mOriginPointColor;

        if (src.mAdditionStyleList != null) {
            // The list itself is copied, so appends on the copy leave the source's list unchanged;
            // the addition styles inside it are shared.
            mAdditionStyleList = new ArrayList<>(src.mAdditionStyleList);
        }
    }


    public LabelSource getLabelSource() {
        // These getters fall back to the defaults because the factories and overwrite can store
        // null values.
        return mLabelSource == null ? LabelSource.NONE : mLabelSource;
    }


    public int getIconResource() {
        return mIconResource;
    }

    public View getIconView() {
        return mIconView;
    }

    public NTMapDataType.NTGravity getGravity() {
        return mGravity == null ? DEFAULT_GRAVITY : mGravity;
    }

    public NTVector2 getOffset() {
        return mOffset == null ? DEFAULT_OFFSET : mOffset;
    }

    public void setLabelScale(float scale) {
        mScale = scale;
    }

    public float getLabelScale() {
        return mScale;
    }

    public void setOriginPointColor(int color) {
        // Setting a colour also enables the origin point; there is no separate enable setter.
        mOriginPointEnable = true;
        mOriginPointColor = color;
    }

    public boolean getOriginPointEnable() {
        return mOriginPointEnable;
    }

    public int getOriginPointColor() {
        return mOriginPointColor;
    }

    public void addAdditionStyle(NTMapSpotLetteringAdditionStyle additionStyle) {
        if (mAdditionStyleList == null) {
            mAdditionStyleList = new ArrayList<>();
        }
        mAdditionStyleList.add(additionStyle);
    }

    public List<NTMapSpotLetteringAdditionStyle> getAdditionStyleList() {
        // Returns the internal list itself, or null if no addition style was added.
        return mAdditionStyleList;
    }

    NTMapSpotLetteringLabelStyle overwrite(NTMapSpotLetteringLabelStyle style) {
        // Works on a copy, so neither this style nor the argument changes; a null argument yields
        // a plain copy.
        NTMapSpotLetteringLabelStyle dst = new NTMapSpotLetteringLabelStyle(this);

        if (style == null) {
            return dst;
        }

        // Every scalar field comes from the argument, even ones it left at defaults. For example,
        // overwriting an icon style with empty() yields LabelSource NONE and icon resource -1.
        dst.mLabelSource = style.mLabelSource;
        dst.mIconResource = style.mIconResource;
        dst.mIconView = style.mIconView;
        dst.mGravity = style.mGravity;
        dst.mOffset = style.mOffset;
        dst.mScale = style.mScale;

        dst.mOriginPointEnable = style.mOriginPointEnable;
        dst.mOriginPointColor = style.mOriginPointColor;

        // Addition styles accumulate instead: this style's [A] overwritten by a style with [B]
        // gives [A, B]. A null list on the argument keeps this style's list.
        if (style.mAdditionStyleList != null) {
            if (dst.mAdditionStyleList == null) {
                dst.mAdditionStyleList = new ArrayList<>(style.mAdditionStyleList);
            } else {
                dst.mAdditionStyleList.addAll(style.mAdditionStyleList);
            }
        }

        return dst;
    }
}
