/*
 * Renders a caller-supplied View into a cluster marker bitmap that shows the cluster count, and
 * caches one image per count. getMarkerImageData looks in the per-count map first and calls
 * createBitmap only on a miss. createBitmap writes the count into the TextView found by the
 * placeholder ID, wraps the View in a temporary FrameLayout, measures, lays out and draws it onto
 * an ARGB_8888 bitmap, then detaches it again. The same View instance serves every count, so each
 * call overwrites the text left by the previous one.
 */
package com.sysazo.components.map3.render.manager.clustermarker.type;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.sysazo.components.map3.config.NTMapDataType;

import java.util.HashMap;
import java.util.Map;

@Deprecated
public class NTClusterMarkerCustomViewImage implements INTClusterMarkerImage {

    private final View mView;

    private final int mPlaceholderId;

    /**
     * Keyed by count. Entries are never removed, so each distinct count keeps its bitmap, or null,
     * for the life of this object.
     */
    private Map<Integer, NTClusterMarkerImageData> mImageDataCache;

    private NTClusterMarkerCustomViewImage() {
        mView = null;
        mPlaceholderId = View.NO_ID;
    }

    /**
     * コンストラクタ.
     *
     * @param view          自由にデザインしたViewを渡してください
     * @param placeholderId 数字を表示するViewのID
     */
    public NTClusterMarkerCustomViewImage(View view, int placeholderId) {
        mView = view;
        mPlaceholderId = placeholderId;
        mImageDataCache = new HashMap<>();
    }

    /**
     * Viewに数字をセットしてBitmapにしたマーカー画像データを返す.
     *
     * @param count マーカー数
     * @return マーカー画像データ. Viewが無い場合はBitmapがnullとなる.
     */
    @Override
    public NTClusterMarkerImageData getMarkerImageData(final int count) {
        if (mImageDataCache.containsKey(count)) {
            return mImageDataCache.get(count);
        }

        NTClusterMarkerImageData imageData =
                new NTClusterMarkerImageData(createBitmap(count), NTMapDataType.NTGravity.CENTER);
        // A null bitmap is cached too, so a missing View or a zero-size layout is not retried for
        // that count.
        mImageDataCache.put(count, imageData);
        return imageData;
    }

    private Bitmap createBitmap(int count) {
        if (mView == null || mPlaceholderId == View.NO_ID) {
            return null;
        }

        // 数字をセットしてViewをBitmapに変換する
        TextView textView = mView.findViewById(mPlaceholderId);
        textView.setText(Integer.toString(count));

        FrameLayout frameLayout = new FrameLayout(mView.getContext());
        // addView fails if the View already has a parent, so the View must arrive detached. The
        // removeView below restores that state for the next call.
        frameLayout.addView(mView);
        frameLayout.measure(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        Bitmap bitmap = null;
        if (frameLayout.getMeasuredWidth() > 0 && frameLayout.getMeasuredHeight() > 0) {
            bitmap = Bitmap.createBitmap(
                    frameLayout.getMeasuredWidth(),
                    frameLayout.getMeasuredHeight(),
                    Bitmap.Config.ARGB_8888);

            Canvas canvas = new Canvas(bitmap);

            // draw uses the bounds set by layout, so layout has to run after measure and before
            // draw.
            frameLayout.layout(
                    0,
                    0,
                    frameLayout.getMeasuredWidth(),
                    frameLayout.getMeasuredHeight());
            frameLayout.draw(canvas);
        }
        frameLayout.removeView(mView);
        return bitmap;
    }

}
