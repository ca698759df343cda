/*
 * Holds at most one pending lettering task and turns it, on request, into the data for one mesh.
 * createMapSpotLetteringTask walks the task's map spots and skips any spot that has no style. For
 * each label whose source is VIEW it draws the view into a bitmap, using a FrameLayout and Canvas
 * that are reused across calls, and then empties the slot so a new task can be added. Every method
 * that reads or writes the task slot is synchronized. createViewBitmap is not synchronized and is
 * only called from inside createMapSpotLetteringTask.
 */
package com.sysazo.components.map3.render.manager.mapspot.tool;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;

import com.sysazo.components.map3.config.NTMapDataType.NTMapSpotLetteringLabelType;
import com.sysazo.components.map3.options.access.loader.common.value.mapspot.parse.NTMapSpot;
import com.sysazo.components.map3.render.manager.mapspot.NTMapSpotLetteringLabelStyle;
import com.sysazo.components.map3.render.manager.mapspot.NTMapSpotLetteringStyleInfo;
import com.sysazo.components.map3.render.manager.mapspot.type.NTMapSpotLetteringObject;
import com.sysazo.components.map3.render.manager.mapspot.type.NTMapSpotLetteringObjectsData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NTMapSpotLetteringRenderer {

    /**
     * Single slot: addRendererTask fails while it is occupied, and only createMapSpotLetteringTask
     * empties it.
     */
    private NTMapSpotLetteringRendererTask mRendererTask = null;
    /**
     * One canvas is reused for every render and pointed at each new bitmap with setBitmap.
     */
    private Canvas mCanvas = new Canvas();
    /**
     * Temporary parent used to measure and draw a label view; it is rebuilt whenever the view
     * belongs to a different context.
     */
    private FrameLayout mFrameLayout;

    /**
     * レンダラータスクを追加する.
     *
     * @param task レンダラータスク
     * @return 追加に成功するとtrue
     */
    public synchronized boolean addRendererTask(NTMapSpotLetteringRendererTask task) {
        // There is no queue, so a second task is rejected until the first has been consumed.
        if (mRendererTask != null) {
            return false;
        }
        mRendererTask = task;
        return true;
    }

    public synchronized boolean hasRendererTask() {
        return mRendererTask != null;
    }

    public synchronized boolean isWaitingRendererTask(String mesh) {
        // TextUtils.equals also counts two null meshes as equal.
        return (mRendererTask != null && TextUtils.equals(mRendererTask.getMesh(), mesh));
    }

    /**
     * データの作成タスクを生成する.
     *
     * @return 文字スプライトのデータ
     */
    public synchronized NTMapSpotLetteringObjectsData createMapSpotLetteringTask(long requestId) {
        // Returns null when no task is pending.
        if (mRendererTask == null) {
            return null;
        }

        List<NTMapSpotLetteringObject> objectList = new ArrayList<>(mRendererTask.getResult().getMainInfo().getMapSpotList().size());
        for (NTMapSpot mapSpot : mRendererTask.getResult().getMainInfo().getMapSpotList()) {
            // Spots with no style entry are skipped. This includes null spots, because the task
            // never puts them into its map.
            NTMapSpotLetteringStyleInfo styleInfo = mRendererTask.getStyleInfoMap().get(mapSpot);
            if (styleInfo == null) {
                continue;
            }

            // View由来のラベルをBitmapに変換する.
            Map<NTMapSpotLetteringLabelType, Bitmap> viewBitmapMap = new HashMap<>();
            // Label types whose style is null or whose source is not VIEW get no entry. A VIEW
            // label with no view or a zero-size view is stored with a null bitmap.
            for (NTMapSpotLetteringLabelType labelType : NTMapSpotLetteringLabelType.values()) {
                NTMapSpotLetteringLabelStyle labelStyle = styleInfo.getLabelStyle(labelType);
                if (labelStyle == null) {
                    continue;
                }
                if (labelStyle.getLabelSource() == NTMapSpotLetteringLabelStyle.LabelSource.VIEW) {
                    Bitmap viewBitmap = createViewBitmap(labelStyle.getIconView());
                    viewBitmapMap.put(labelType, viewBitmap);
                }
            }
            objectList.add(new NTMapSpotLetteringObject(mapSpot, styleInfo, viewBitmapMap));
        }

        NTMapSpotLetteringObjectsData objectsData = new NTMapSpotLetteringObjectsData(requestId, mRendererTask.getMesh(), objectList);
        // Emptying the slot only after the data is built is what lets the next addRendererTask
        // succeed.
        mRendererTask = null;
        return objectsData;
    }

    /**
     * ViewをBitmapへ変換する.
     *
     * @param view 直接描画する為のView
     * @return 変換されたBitmap
     */
    private Bitmap createViewBitmap(View view) {
        if (view == null) {
            return null;
        }

        // The view's context is compared by identity, so switching contexts replaces the cached
        // layout.
        if (mFrameLayout == null || mFrameLayout.getContext() != view.getContext()) {
            mFrameLayout = new FrameLayout(view.getContext());
        }
        mFrameLayout.addView(view);
        mFrameLayout.measure(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        Bitmap renderBitmap = null;
        // A zero width or height yields a null bitmap, but the view is still detached below.
        if (mFrameLayout.getMeasuredWidth() > 0 && mFrameLayout.getMeasuredHeight() > 0) {
            renderBitmap = Bitmap.createBitmap(mFrameLayout.getMeasuredWidth(),
                    mFrameLayout.getMeasuredHeight(),
                    Bitmap.Config.ARGB_8888);
            mCanvas.setBitmap(renderBitmap);
            // Layout must happen before draw so the children have positions within the measured
            // bounds.
            mFrameLayout.layout(0, 0, mFrameLayout.getMeasuredWidth(), mFrameLayout.getMeasuredHeight());
            mFrameLayout.draw(mCanvas);
        }
        // Detaching lets the same view be added to a parent again on a later call; addView rejects
        // a view that already has a parent.
        mFrameLayout.removeView(view);
        return renderBitmap;
    }

}
