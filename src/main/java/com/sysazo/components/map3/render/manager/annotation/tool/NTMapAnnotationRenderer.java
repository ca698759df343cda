/*
 * Converts one pending annotation task into GPU-ready render objects. A caller stores a task with
 * addRendererTask, which accepts at most one at a time. Later, createAnnotationTask takes that
 * task, sets up the draw palette for its scale and zoom, and turns the parsed annotation root into
 * note, mark and one-way objects. It then clears the slot. Paint and style lookups go through the
 * draw palette, while atlas cell sizes come from the current palette. Text and mark labels are
 * rasterised into Android bitmaps with the ratio and the optional external typeface.
 */
package com.sysazo.components.map3.render.manager.annotation.tool;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Typeface;

import com.sysazo.components.map3.options.access.loader.common.value.annotation.parse.NTMapAnnotationDecoration;
import com.sysazo.components.map3.options.access.loader.common.value.annotation.parse.NTMapAnnotationMark;
import com.sysazo.components.map3.options.access.loader.common.value.annotation.parse.NTMapAnnotationNote;
import com.sysazo.components.map3.options.access.loader.common.value.annotation.parse.NTMapAnnotationNoteGroup;
import com.sysazo.components.map3.options.access.loader.common.value.annotation.parse.NTMapAnnotationRootData;
import com.sysazo.components.map3.render.layer.annotation.object.NTMapIconAnnotationObject;
import com.sysazo.components.map3.render.layer.annotation.object.NTMapMarkAnnotationObject;
import com.sysazo.components.map3.render.layer.annotation.object.NTMapNoteAnnotationObject;
import com.sysazo.components.map3.render.layer.annotation.object.NTMapOneWayAnnotationObject;
import com.sysazo.components.map3.render.layer.annotation.object.NTMapTextAnnotationObject;
import com.sysazo.components.map3.render.layer.texture.NTTexBitmapHandler;
import com.sysazo.components.map3.render.manager.annotation.type.NTMapAnnotationObjects;
import com.sysazo.components.map3.render.manager.annotation.type.NTMapAnnotationObjectsData;
import com.sysazo.components.map3.render.ndk.NTNvMesh;
import com.sysazo.components.map3.render.ndk.palette.NTNvPalette;
import com.sysazo.components.map3.render.ndk.palette.NTNvPaletteAnnotationPaint;
import com.sysazo.components.map3.render.ndk.palette.NTNvPaletteIconPaint;
import com.sysazo.components.map3.render.ndk.palette.NTNvPaletteMarkPaint;
import com.sysazo.components.map3.render.ndk.palette.NTNvPaletteMatPaint;
import com.sysazo.components.map3.type.NTMeshPaletteLevel;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * アノテーション描画オブジェクタスク処理のクラス.
 */
public class NTMapAnnotationRenderer {

    /**
     * checkIconPos uses these two bounds. A palette icon position with either coordinate equal to
     * 65535 or at most -1 is treated as unusable.
     */
    private static final int MINUS_ICON_POS = -1;
    private static final int INVALID_ICON_POS = 65535;

    /**
     * The current palette supplies the atlas cell size for symbols and marks. The draw palette
     * supplies per-code paints and is re-layered for each task. Both must be non-null for any
     * object to be built.
     */
    private NTNvPalette mCurrentPalette;
    private NTNvPalette mDrawPalette;
    /**
     * 現在の縮尺変換比率.
     */
    private float mRatio = 1.0f;
    /**
     * 外部のキャラクタを表示するTypeface.
     */
    private Typeface mExternalCharTypeface;
    /** 作成タスク. */
    private NTMapAnnotationRendererTask mRendererTask = null;

    /**
     * パレットを破棄します.
     */
    public synchronized void destroy() {
        mCurrentPalette = null;
        mDrawPalette = null;
    }


    public synchronized void setPalette(NTNvPalette currentPalette, NTNvPalette drawPalette) {
        mCurrentPalette = currentPalette;
        mDrawPalette = drawPalette;
    }

    /**
     * Checks only the draw palette. A true result does not mean the current palette is set, and
     * without it every object list comes back empty.
     */
    public boolean hasPalette() {
        return mDrawPalette != null;
    }


    /**
     * 文字サイズの比率を変更します.
     * @param ratio 文字サイズの比率
     */
    public synchronized void changeStringRatio(float ratio) {
        mRatio = ratio;
    }

    public void setExternalCharTypeface(Typeface typeface) {
        mExternalCharTypeface = typeface;
    }

    /**
     * タスクを登録します.
     * @param rendererTask アノテーションのタスク
     * @return タスク登録ができれば{@code true}
     */
    public synchronized boolean addRendererTask(NTMapAnnotationRendererTask rendererTask) {
        // A waiting task is never replaced. A false result means the caller must offer the task
        // again once createAnnotationTask has emptied the slot.
        if (mRendererTask != null) {
            return false;
        }
        mRendererTask = rendererTask;
        return true;
    }

    /**
     * タスクが登録されているかを確認します.
     * @return タスクがあれば{@code true}
     */
    public boolean hasRendererTask() {
        return mRendererTask != null;
    }

    /**
     * 登録タスクと確認して処理します.
     * @param meshPaletteLevel チェックするメッシュレベル
     * @return チェックするタスクがあれば{@code true}
     */
    public synchronized boolean isWaitingRendererTask(NTMeshPaletteLevel meshPaletteLevel) {
        // Compares the waiting task's mesh level with equals, so a caller can tell whether the
        // tile it asks about is already queued.
        return mRendererTask != null && mRendererTask.getMeshPaletteLevel().equals(meshPaletteLevel);
    }

    /**
     * 描画タスクを実行します.
     * @param timeStamp タイムスタンプID
     * @return タスクの返り値
     */
    public synchronized NTMapAnnotationObjectsData createAnnotationTask(long timeStamp) {
        if (mRendererTask == null) {
            return null;
        }
        // Without a draw palette the waiting task is dropped, not kept. The slot is freed and null
        // is returned, so that tile must be queued again.
        if (mDrawPalette == null) {
            mRendererTask = null;
            return null;
        }
        // Sets the palette for this task's scale and zoom before any paint lookup below, so every
        // paint in this pass reflects that layer.
        mDrawPalette.updateLayer(mRendererTask.getMeshScale(), mRendererTask.getMeshZoom());
        // The mesh name is turned into a scale by NTNvMesh.getScale. Only that scale decides
        // whether the external typeface is used for note text.
        String meshCode = mRendererTask.getMeshPaletteLevel().getMeshName();
        NTMapAnnotationRootData rootData = mRendererTask.getMainInfo().getAnnotationRoot();
        NTMapAnnotationObjects annotationObjects =
                new NTMapAnnotationObjects();
        //注釈
        annotationObjects.setNoteList(createNoteAnnotationObjectList(
                NTNvMesh.getScale(meshCode), rootData.getNoteList()));
        //マーク
        annotationObjects.setMarkList(createMarkAnnotationObjectList(
                rootData.getMarkList()));
        //一方通行
        annotationObjects.setOneWayList(createOneWayAnnotationObjectList(rootData.getDecorationList()));

        // The caller's timestamp and the task's mesh level travel with the result. The slot is
        // then cleared so the next addRendererTask succeeds.
        NTMapAnnotationObjectsData objectsData = new NTMapAnnotationObjectsData(timeStamp, annotationObjects, mRendererTask.getMeshPaletteLevel());
        mRendererTask = null;
        return objectsData;
    }

    private List<NTMapOneWayAnnotationObject> createOneWayAnnotationObjectList(List<NTMapAnnotationDecoration> onewayList) {
        // An empty result is a new ArrayList, while a filled one is a LinkedList. Callers should
        // rely only on the List interface.
        if (onewayList == null || onewayList.isEmpty()) {
            return new ArrayList<>();
        }
        List<NTMapOneWayAnnotationObject> objectList = new LinkedList<>();
        for (NTMapAnnotationDecoration oneway : onewayList) {
            synchronized (this) {
                // The check is repeated for every entry. If either palette is null, the whole list
                // is given up and an empty one is returned, including objects already built for
                // earlier entries.
                if (mCurrentPalette == null || mDrawPalette == null) {
                    return new ArrayList<>();
                }
                NTNvPaletteIconPaint iconPaint = mDrawPalette.getIconPaint(oneway.getNtjCode());
                // An invalid paint or an unusable icon position skips only this entry. The rest of
                // the list is still processed.
                if (!iconPaint.isValid()) {
                    continue;
                }
                Point iconPos = iconPaint.getIconPos();
                if (checkIconPos(iconPos)) {
                    continue;
                }
                // Offset, icon position and scale come from the draw palette's icon paint for the
                // entry's code. Width and height are one cell of the current palette's symbol
                // image.
                objectList
                        .add(new NTMapOneWayAnnotationObject.Builder()
                                .setPosition(iconPaint.getOffset()).setIconPos(iconPaint.getIconPos())
                                .setWidth(mCurrentPalette.getSymbolImage().getOneWidth()).setHeight(mCurrentPalette.getSymbolImage().getOneHeight()).setScale(iconPaint.getScale())
                                .setAnnotationData(oneway)
                                .build());
            }
        }
        return objectList;

    }

    /**
     * マークアイコンのオブジェクトリストを作成します.
     * @param nodeList マークのリスト
     * @return アイコンのオブジェクトリスト
     */
    private List<NTMapMarkAnnotationObject> createMarkAnnotationObjectList(
            List<NTMapAnnotationMark> nodeList) {
        if (nodeList == null || nodeList.isEmpty()) {
            return new ArrayList<>();
        }
        List<NTMapMarkAnnotationObject> objectList
                = new LinkedList<>();
        for (NTMapAnnotationMark node : nodeList) {
            synchronized (this) {
                if (mCurrentPalette == null || mDrawPalette == null) {
                    return new ArrayList<>();
                }
                // Marks use the mark paint table and the mark image's cell size, unlike one-way
                // and note icons, which use the icon paint and symbol image.
                NTNvPaletteMarkPaint markPaint = mDrawPalette.getMarkPaint(node.getNtjCode());
                if (!markPaint.isValid()) {
                    continue;
                }
                Point iconPos = markPaint.getIconPos();
                if (checkIconPos(iconPos)) {
                    continue;
                }

                // The label bitmap is drawn before the duplicate check below, so a duplicate entry
                // still costs one bitmap.
                NTMapMarkAnnotationObject objectItem =
                        new NTMapMarkAnnotationObject.Builder()
                                .setBitmap(createMarkTextBitmap(markPaint, node.getAppearance()))
                                .setPosition(markPaint.getOffset()).setIconPos(markPaint.getIconPos())
                                .setWidth(mCurrentPalette.getMarkImage().getOneWidth()).setHeight(mCurrentPalette.getMarkImage().getOneHeight()).setScale(markPaint.getScale())
                                .setAnnotationData(node)
                                .build();
                // An object equal to one already collected, by that class's equals, is skipped, so
                // the list holds each distinct mark once.
                if (objectList.contains(objectItem)) {
                    continue;
                }
                objectList.add(objectItem);
            }
        }
        return objectList;
    }

    /**
     * 注釈単体オブジェクトのリストを作成します.
     * @param scale メッシュ縮尺
     * @param groupList 注釈グループのリスト
     * @return 単体オブジェクトのリスト
     */
    private List<NTMapNoteAnnotationObject> createNoteAnnotationObjectList(
            int scale, List<NTMapAnnotationNoteGroup> groupList) {
        if (groupList == null || groupList.isEmpty()) {
            return new ArrayList<>();
        }
        List<NTMapNoteAnnotationObject> objectList
                = new LinkedList<>();
        // Every group yields exactly one note object, even when all its entries are skipped. Its
        // text is the grouping ID.
        for (NTMapAnnotationNoteGroup group : groupList) {
            NTMapNoteAnnotationObject noteObject
                    = new NTMapNoteAnnotationObject();
            noteObject.setText(group.getGroupingId());
            List<NTMapAnnotationNote> list = group.getGroupList();
            // A group with no entries is added with its text only. setTextObjects and
            // setIconObjects are not called for it.
            if (list == null || list.isEmpty()) {
                objectList.add(noteObject);
                continue;
            }
            List<NTMapTextAnnotationObject> textObjectList
                    = new LinkedList<>();
            List<NTMapIconAnnotationObject> iconObjectList
                    = new LinkedList<>();
            for (NTMapAnnotationNote textItem : list) {
                //テキスト
                if (textItem.getType().equals("text")) {
                    long ntjCode = textItem.getNtjCode();
                    synchronized (this) {
                        if (mCurrentPalette == null || mDrawPalette == null) {
                            return new ArrayList<>();
                        }
                        NTNvPaletteAnnotationPaint annotationPaint = mDrawPalette
                                .getAnnotationPaint(ntjCode, mRatio, getExternalCharTypeface(scale));
                        if (!annotationPaint.isValid()) {
                            continue;
                        }
                        // Looked up with the same code. Whether it is valid decides between the
                        // plain bitmap and the padded, backed one in createTextBitmap.
                        NTNvPaletteMatPaint matPaint = mDrawPalette.getMatPaint(textItem.getNtjCode());
                        Bitmap bitmap = createTextBitmap(annotationPaint, matPaint, textItem);
                        // Overlap is allowed when the paint's isForce flag is set, and the bullet
                        // flag is taken from the paint as well.
                        NTMapTextAnnotationObject object = new NTMapTextAnnotationObject.Builder()
                                .setBitmap(bitmap).setPosition(annotationPaint.getOffset()).setOrigin(annotationPaint.getOrigin()).setBullet(annotationPaint.isBullet()).setOverlapAllowed(annotationPaint.isForce())
                                .setAnnotationData(textItem)
                                .build();
                        textObjectList.add(object);
                    }
                } else
                    //アイコン
                    if (textItem.getType().equals("icon")) {
                        synchronized (this) {
                            if (mCurrentPalette == null || mDrawPalette == null) {
                                return new ArrayList<>();
                            }
                            NTNvPaletteIconPaint iconPaint = mDrawPalette.getIconPaint(textItem.getNtjCode());
                            if (!iconPaint.isValid()) {
                                continue;
                            }
                            Point iconPos = iconPaint.getIconPos();
                            if (checkIconPos(iconPos)) {
                                continue;
                            }
                            NTMapIconAnnotationObject object =
                                    new NTMapIconAnnotationObject.Builder()
                                            .setPosition(iconPaint.getOffset()).setIconPos(iconPaint.getIconPos())
                                            .setWidth(mCurrentPalette.getSymbolImage().getOneWidth()).setHeight(mCurrentPalette.getSymbolImage().getOneHeight()).setScale(iconPaint.getScale())
                                            .setAnnotationData(textItem)
                                            .build();
                            iconObjectList.add(object);
                        }
                    }
            }
            //単体オブジェクト設定
            noteObject.setTextObjects(textObjectList);
            noteObject.setIconObjects(iconObjectList);
            objectList.add(noteObject);
        }
        return objectList;
    }

    /**
     * アイコンの表示位置を確認します.
     * @param iconPos 表示座標
     * @return アイコンが不正であれば{@code true}
     */
    private boolean checkIconPos(Point iconPos) {
        // Example: (3, 65535) and (-1, 0) are rejected, while (0, 0) and (65534, 2) are accepted.
        return (iconPos.x == INVALID_ICON_POS
                || iconPos.y == INVALID_ICON_POS
                || iconPos.x <= MINUS_ICON_POS
                || iconPos.y <= MINUS_ICON_POS);
    }

    /**
     * 注釈用のテキスト画像作成.
     * @param annotationPaint 文字テーブル描画クラス
     * @param matPaint 縁取りと背景の描画クラス
     * @param memo キャンバスに描く注釈
     * @return ビットマップ
     */
    private Bitmap createTextBitmap(NTNvPaletteAnnotationPaint annotationPaint, NTNvPaletteMatPaint matPaint, NTMapAnnotationNote memo) {
        String text = memo.getAppearance();
        // A valid mat always takes the horizontal, padded path, whatever isHorizon says.
        if (matPaint.isValid()) {
            return createTextMatBitmap(annotationPaint, matPaint, text);
        }
        Canvas canvas = new Canvas();
        Bitmap bitmap;
        if (memo.isHorizon()) {
            float width = annotationPaint.getDrawWidth(text);
            float height = annotationPaint.getDrawHeight(text);
            // Sizes are rounded to the nearest pixel: a text 12.4 by 12.5 wide and high gives a 12
            // by 13 bitmap. Text is drawn from the top-left corner.
            bitmap = Bitmap.createBitmap(Math.round(width), Math.round(height),
                    NTTexBitmapHandler.BITMAP_CONFIG);
            canvas.setBitmap(bitmap);
            annotationPaint.drawText(canvas, text, 0, 0);
        } else {
            float width = annotationPaint.getDrawVirticalWidth(text);
            float height = annotationPaint.getDrawVirticalHeight(text);
            bitmap = Bitmap.createBitmap(Math.round(width), Math.round(height),
                    NTTexBitmapHandler.BITMAP_CONFIG);
            canvas.setBitmap(bitmap);
            // Vertical text uses the paint's vertical size and drawing methods, so a vertical
            // label gets its own bitmap shape.
            annotationPaint.drawVirticalText(canvas, text, 0, 0);
        }
        return bitmap;
    }

    /**
     * 背景付きのテキスト画像作成.
     * @param annotationPaint 文字テーブル描画クラス
     * @param matPaint 縁取りと背景の描画クラス
     * @param text キャンバスに描くテキスト
     * @return ビットマップ
     */
    private Bitmap createTextMatBitmap(NTNvPaletteAnnotationPaint annotationPaint, NTNvPaletteMatPaint matPaint, String text) {
        float width = annotationPaint.getDrawWidth(text);
        float height = annotationPaint.getDrawHeight(text);
        int padding = matPaint.getPadding();
        // Doubling the padding leaves a margin on both sides. Text 40 by 12 with padding 3 gives
        // 46 by 18, with the text drawn at (3, 3).
        width += padding << 1;
        height += padding << 1;

        // The int casts truncate instead of rounding, so a width of 46.7 gives a 46-pixel bitmap.
        // This differs from the plain path above.
        Bitmap bitmap = Bitmap.createBitmap((int) width, (int) height, NTTexBitmapHandler.BITMAP_CONFIG);
        Canvas canvas = new Canvas();
        canvas.setBitmap(bitmap);
        matPaint.draw(canvas, 0, 0, width, height);
        float paddingF = padding;
        annotationPaint.drawText(canvas, text, paddingF, paddingF);
        return bitmap;
    }

    /**
     * マーク用のテキスト画像作成.
     * @param markPaint マーク用描画クラス
     * @param text 描画テキスト
     * @return ビットマップ
     */
    private Bitmap createMarkTextBitmap(
            NTNvPaletteMarkPaint markPaint, String text) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(markPaint.getFontSize());
        paint.setColor(markPaint.getColor());
        Canvas canvas = new Canvas();
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // The height covers the font's full extent, bottom minus top, rounded up. The width is the
        // measured text width, rounded up.
        int height = (int) Math.ceil(metrics.bottom - metrics.top);
        Bitmap bitmap = Bitmap.createBitmap((int) Math.ceil(paint.measureText(text)), height,
                NTTexBitmapHandler.BITMAP_CONFIG);
        canvas.setBitmap(bitmap);
        // The baseline is placed at the font size in pixels, so with size 20 the text sits on y =
        // 20 inside a bitmap whose height comes from the metrics.
        canvas.drawText(text, 0f, markPaint.getFontSize(), paint);
        return bitmap;
    }

    /**
     * 縮尺ごとに異なる外部Typefaceを取得します.
     * @param meshScale メッシュ縮尺
     * @return Typeface
     */
    private Typeface getExternalCharTypeface(int meshScale) {
        // Any other scale, or a typeface never set, gives null, and the palette then picks its own
        // font.
        if (mExternalCharTypeface != null && meshScale == 4) {
            return mExternalCharTypeface;
        }
        return null;
    }

}
