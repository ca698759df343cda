/*
 * Chooses a cluster marker image by count thresholds. Each image is registered under a number, and
 * getMarkerImageData returns the image whose number is the largest one not above the count,
 * falling back to the default image. The resource-ID overloads decode through BitmapFactory with
 * mContext and pass the result to addImageBitmap, which is the single write path into
 * mMarkerImageMap. Registering the same number again replaces the earlier image.
 */
package com.sysazo.components.map3.render.manager.clustermarker.type;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.sysazo.components.map3.config.NTMapDataType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NTClusterMarkerMultipleImage implements INTClusterMarkerImage {

    /**
     * Orders numbers from largest to smallest, so the first match in getMarkerImageData is the
     * closest threshold at or below the count.
     */
    private static final Comparator<Integer> COMPARATOR = new Comparator<Integer>() {
        @Override
        public int compare(Integer lhs, Integer rhs) {
            return rhs - lhs;
        }
    };
    private static final NTMapDataType.NTGravity DEFAULT_GRAVITY = NTMapDataType.NTGravity.CENTER;

    private final Context mContext;

    private final Map<Integer, NTClusterMarkerImageData> mMarkerImageMap;

    private final NTClusterMarkerImageData mDefaultImageData;

    private NTClusterMarkerMultipleImage() {
        mContext = null;
        mMarkerImageMap = null;
        mDefaultImageData = null;
    }

    public NTClusterMarkerMultipleImage(Context context, int defaultResId) {
        this(context, BitmapFactory.decodeResource(context.getResources(), defaultResId), DEFAULT_GRAVITY);
    }

    public NTClusterMarkerMultipleImage(Context context, int defaultResId, NTMapDataType.NTGravity defaultGravity) {
        this(context, BitmapFactory.decodeResource(context.getResources(), defaultResId), defaultGravity);
    }

    public NTClusterMarkerMultipleImage(Context context, Bitmap defaultBitmap) {
        this(context, defaultBitmap, DEFAULT_GRAVITY);
    }

    public NTClusterMarkerMultipleImage(Context context, Bitmap defaultBitmap, NTMapDataType.NTGravity defaultGravity) {
        mContext = context;
        mMarkerImageMap = new HashMap<>();
        mDefaultImageData = new NTClusterMarkerImageData(defaultBitmap, defaultGravity);
    }

    public void addImageResId(int number, int resId) {
        addImageResId(number, resId, DEFAULT_GRAVITY);
    }

    public void addImageResId(int number, int resId, NTMapDataType.NTGravity gravity) {
        addImageBitmap(number, BitmapFactory.decodeResource(mContext.getResources(), resId), gravity);
    }

    public void addImageBitmap(int number, Bitmap bitmap) {
        addImageBitmap(number, bitmap, DEFAULT_GRAVITY);
    }

    public void addImageBitmap(int number, Bitmap bitmap, NTMapDataType.NTGravity gravity) {
        mMarkerImageMap.put(number, new NTClusterMarkerImageData(bitmap, gravity));
    }

    @Override
    public NTClusterMarkerImageData getMarkerImageData(final int count) {
        // Keys are copied and sorted on every call, so images added later take effect at once.
        // Example: with numbers 10 and 100 and a count of 57, the keys sort to [100, 10]. 100 is
        // skipped and the image for 10 is returned. A count of 5 matches neither and gets the
        // default.
        List<Integer> numberList = new ArrayList<>(mMarkerImageMap.keySet());
        Collections.sort(numberList, COMPARATOR);
        for (Integer number : numberList) {
            if (number <= count) {
                return mMarkerImageMap.get(number);
            }
        }

        return mDefaultImageData;
    }

}
