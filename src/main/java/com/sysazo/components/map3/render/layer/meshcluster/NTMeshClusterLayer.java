/*
 * Draws mesh cluster line sets with registered stroke styles and turns a tap into a hit test on
 * them. Callers register styles with setLineStrokes and data with addSegment. Each drawLayer call
 * copies the data into mVisibleSegments, rebuilds mLineInfos from the visible style keys sorted by
 * ascending priority, and draws every segment set once for each painter of each style. handleTouch
 * reuses the camera, mVisibleSegments and mLineInfos left by the latest frame, so a tap can only
 * hit sets that the last frame held.
 */
package com.sysazo.components.map3.render.layer.meshcluster;

import android.content.Context;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.map3.render.INTMapEnvironment;
import com.sysazo.components.map3.render.internal.NTTouchEvent;
import com.sysazo.components.map3.render.layer.NTMapLayer;
import com.sysazo.components.map3.render.manager.meshcluster.NTMeshClusterLineInfo;
import com.sysazo.components.map3.render.ndk.NTNvCamera;
import com.sysazo.components.map3.render.ndk.gl.INTNvGLStrokePainter;
import com.sysazo.components.map3.type.NTLocationRange;
import com.sysazo.components.map3.util.NTMapUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.microedition.khronos.opengles.GL11;

/**
 * メッシュクラスターレイヤー.<br>
 */
public class NTMeshClusterLayer extends NTMapLayer {

    private Context mContext;

    /** 座標群 */
    private final List<NTMeshClusterMultiSegment> mSegments;

    /** 描画するメッシュデータ群 */
    private final List<NTMeshClusterMultiSegment> mVisibleSegments;

    /** スタイル群 */
    private final Map<NTMeshClusterLineInfo, List<INTNvGLStrokePainter>> mLineStrokes;

    /** スタイルデータ */
    private final List<NTMeshClusterLineInfo> mLineInfos;

    /** 現在の地図カメラ */
    private NTNvCamera mCamera;

    /** クリック判定の半径に使用するアイコンサイズ */
    private int mIcoSize;

    /**
     * コンストラクタ.
     *
     * @param context 使用するアプリケーション文脈
     * @param environment 地図環境
     */
    public NTMeshClusterLayer(Context context, INTMapEnvironment environment) {
        super(environment);
        mContext = context;
        // Hit box side in pixels is 28 density-independent pixels scaled by display density and
        // truncated, so density 1.5 gives 42; createRange halves it to get the box's half-width.
        mIcoSize = (int) (28 * context.getResources().getDisplayMetrics().density);
        // A separate camera that is set from the map camera at the start of every drawLayer;
        // handleTouch converts screen points only through it, and unload destroys it.
        mCamera = new NTNvCamera();
        // mSegments is the registered set; mVisibleSegments is the per-frame snapshot that both
        // drawing and onClick iterate.
        mSegments = Collections.synchronizedList(new LinkedList<NTMeshClusterMultiSegment>());
        mVisibleSegments = Collections.synchronizedList(new LinkedList<NTMeshClusterMultiSegment>());
        // Insertion order of the style keys is the order drawLayer starts from before sorting, and
        // because Collections.sort is stable, styles with equal priority keep that order.
        mLineStrokes = new LinkedHashMap<>();
        mLineInfos = new ArrayList<>();
    }

    @Override
    public void load() {
    }

    @Override
    public void prepare(GL11 gl) {
    }

    @Override
    public void unload() {
        // Only the camera is destroyed here; the registered segment sets are left as they are.
        mCamera.destroy();
    }

    /**
     * 表示時に使用する線種の登録.<br>
     * 
     * @param strokes 登録する線種
     */
    public synchronized void setLineStrokes(Map<NTMeshClusterLineInfo, List<INTNvGLStrokePainter>> strokes) {
        // Replaces every style at once. The next frame rebuilds mLineInfos from these keys, and an
        // empty map stops both drawing and tap handling.
        mLineStrokes.clear();
        mLineStrokes.putAll(strokes);
    }

    /**
     * 線種の消去.<br>
     */
    public synchronized void clearLineStrokes() {
        mLineStrokes.clear();
    }

    /**
     * メッシュクラスターデータの追加.<br>
     * 
     * @param msts 追加するデータ群
     */
    public synchronized void addSegment(NTMeshClusterMultiSegment msts) {
        // Duplicates are not checked, so adding the same set twice makes drawLayer draw it twice
        // per painter and onClick test it twice.
        mSegments.add(msts);
    }

    /**
     * メッシュクラスターデータの除去.<br>
     * 
     * @param msts 除去するデータ群
     */
    public synchronized void removeSegment(NTMeshClusterMultiSegment msts) {
        mSegments.remove(msts);
    }

    @Override
    protected synchronized void drawLayer(GL11 gl, INTMapEnvironment environment) {
        // mCamera is set before any early return, so a tap after this frame is converted with this
        // frame's view even when nothing is drawn.
        mCamera.set(environment.getMapGLCamera());
        environment.getMapGLCamera().setProjectionPerspective();

        // 描画する座標群を登録
        mVisibleSegments.clear();
        // Snapshot of the registered sets; a removeSegment after this point does not change this
        // frame or the next tap test.
        mVisibleSegments.addAll(mSegments);

        // 描画する座標群が存在しなかった場合
        if (mVisibleSegments == null || mVisibleSegments.isEmpty()) {
            return;
        }
        // 線種が設定されていない場合
        if (mLineStrokes == null || mLineStrokes.isEmpty()) {
            return;
        }

        // Rebuilt every frame from the style keys, keeping only visible styles. onClick reverses
        // a copy of this list, so this order is kept.
        mLineInfos.clear();
        mLineInfos.addAll(mLineStrokes.keySet());
        Iterator<NTMeshClusterLineInfo> iterator = mLineInfos.iterator();
        while (iterator.hasNext()) {
            // Hidden styles are dropped, so they are neither drawn nor tested by onClick.
            if (!iterator.next().isVisible()) {
                iterator.remove();
            }
        }
        try {
            // Sorts by ascending priority, so with priorities 1 and 3 the priority-1 style is
            // drawn first. If the sort throws IllegalArgumentException, drawing continues with the
            // list as it stands.
            Collections.sort(mLineInfos, mPriorityComparator);
        } catch (IllegalArgumentException e) {
        }

        // Loop order is style, then painter, then segment set: every set is drawn with one painter
        // before the next painter of the same style starts.
        for (NTMeshClusterLineInfo info : mLineInfos) {
            final List<INTNvGLStrokePainter> strokes = mLineStrokes.get(info);
            for (INTNvGLStrokePainter stroke : strokes) {
                for (NTMeshClusterMultiSegment segment : mVisibleSegments) {
                    segment.draw(environment.getMapGLCamera(), info, stroke);
                }
            }
        }
    }

    @Override
    protected synchronized boolean handleTouch(NTTouchEvent event) {
        if (mLineStrokes.isEmpty()) {
            return false;
        }
        if (event.getType() != NTTouchEvent.NTTouchType.TOUCH_UP) {
            return false;
        }
        // Taps inside the camera's sky rectangle are not hit tested.
        if (mCamera.getSkyRect().contains(event.getPosition().x, event.getPosition().y)) {
            return false;
        }
        // The type is already known to be TOUCH_UP here, so this always reaches onClick with the
        // tap converted to a map location by the last frame's camera.
        return (event.getType() == NTTouchEvent.NTTouchType.TOUCH_UP)
                ? onClick(mCamera.clientToWorld(event.getPosition().x, event.getPosition().y))
                : false;
    }

    /**
     * メッシュクラスターのクリック判定.<br>
     * 
     * @param location クリックされた座標
     * @return メッシュクラスターがクリックされた場合はtrue, それ以外の場合はfalse
     */
    private boolean onClick(NTGeoLocation location) {
        final NTLocationRange range = createRange(location);
        // Reversing a copy keeps mLineInfos in drawing order while testing the highest-priority
        // style first. Because checkClick keeps only strictly nearer hits, a tie in distance goes
        // to the higher-priority style.
        final List<NTMeshClusterLineInfo> lineInfos = new ArrayList<>(mLineInfos);
        Collections.reverse(lineInfos);
        // The first segment set that reports a hit ends the search, so only that set notifies its
        // listener.
        for (NTMeshClusterMultiSegment segment : mVisibleSegments) {
            if (segment.checkClick(lineInfos, location, range)) {
                return true;
            }
        }
        return false;
    }

    /**
     * クリック判定範囲の生成.<br>
     * 
     * @param location クリックされた座標
     * @return クリック位置を中心とした四角エリア
     */
    private NTLocationRange createRange(NTGeoLocation location) {
        // Half-width in degrees is degrees per pixel at the camera's zoom times icon size divided
        // by 2; for example 0.00001 degrees per pixel and a 56 px icon give 0.00028. The same
        // offset is used for latitude and longitude, giving a square box in degrees around the
        // tap.
        double degree = NTMapUtils.getDegreesPerPixel(location, mCamera.getTileZoomLevel(), mCamera.getTileSize());
        degree = mIcoSize * degree;
        degree /= 2f;

        NTGeoLocation leftBottom = new NTGeoLocation(location.getLatitude() - degree, location.getLongitude() - degree);
        NTGeoLocation rightTop = new NTGeoLocation(location.getLatitude() + degree, location.getLongitude() + degree);
        return new NTLocationRange(leftBottom, rightTop);
    }

    // priority順に描画・判定する
    private final Comparator<NTMeshClusterLineInfo> mPriorityComparator = new Comparator<NTMeshClusterLineInfo>() {
        public int compare(NTMeshClusterLineInfo lhs, NTMeshClusterLineInfo rhs) {
            // Negative when lhs has the smaller priority, so sorting puts smaller values first.
            return (lhs.getPriority() - rhs.getPriority());
        }
    };

}
