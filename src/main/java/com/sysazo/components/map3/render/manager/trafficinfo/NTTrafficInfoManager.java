/*
 * Keeps traffic congestion, fine-road and regulation overlays on a GL map in step with the camera
 * and a display condition. On each camera update it first applies any pending condition change.
 * Then, when traffic info is running and the tile zoom is at least 8, it rebuilds painters if the
 * integer zoom, day/night mode or line mode changed. Next it trims the visible mesh keys to a
 * request scale and reads cached items per mesh from three helpers. For each kind of data, the
 * shown set is diffed against the wanted set, so only entering items are added to layers and only
 * leaving ones are removed. A broadcast receiver registered for the condition's interval action
 * drives periodic refresh, and shared state is guarded by the instance monitor.
 */
package com.sysazo.components.map3.render.manager.trafficinfo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.map3.NTMap.NTOnTrafficInfoClickListener;
import com.sysazo.components.map3.NTMap.NTTrafficInfoCallback;
import com.sysazo.components.map3.config.NTInternalMapDataType.NTMapConditionState;
import com.sysazo.components.map3.config.NTMapDataType.NTDayNightMode;
import com.sysazo.components.map3.config.NTMapDataType.NTTrafficCongestionType;
import com.sysazo.components.map3.config.NTMapDataType.NTTrafficInfoLayerType;
import com.sysazo.components.map3.config.NTMapDataType.NTTrafficInfoLineMode;
import com.sysazo.components.map3.config.NTMapDataType.NTTrafficInfoType;
import com.sysazo.components.map3.config.NTMapDataType.NTTrafficRegulationType;
import com.sysazo.components.map3.config.NTMapDataType.NTTrafficRoadType;
import com.sysazo.components.map3.options.access.loader.INTTrafficCongestionLoader;
import com.sysazo.components.map3.options.access.loader.INTTrafficFineLoader;
import com.sysazo.components.map3.options.access.loader.INTTrafficRegulationLoader;
import com.sysazo.components.map3.render.INTMapEnvironment;
import com.sysazo.components.map3.render.NTMapGLCamera;
import com.sysazo.components.map3.render.NTMapGLContext;
import com.sysazo.components.map3.render.handler.NTGLHandlerType;
import com.sysazo.components.map3.render.handler.NTPaletteHandler;
import com.sysazo.components.map3.render.internal.NTStandardMeshUtils;
import com.sysazo.components.map3.render.layer.imagelabel.NTImageLabelLayer;
import com.sysazo.components.map3.render.layer.imagelabel.NTTrafficRegulationLabel;
import com.sysazo.components.map3.render.layer.trafficinfo.congestion.NTTrafficCongestionLayer;
import com.sysazo.components.map3.render.layer.trafficinfo.congestion.NTTrafficCongestionSegment;
import com.sysazo.components.map3.render.layer.trafficinfo.fine.NTTrafficFineLayer;
import com.sysazo.components.map3.render.layer.trafficinfo.regulation.NTTrafficRegulationLayer;
import com.sysazo.components.map3.render.manager.NTAbstractGLManager;
import com.sysazo.components.map3.render.manager.trafficinfo.NTTrafficInfoCondition.NTOnTrafficInfoStatusChangeListener;
import com.sysazo.components.map3.render.manager.trafficinfo.helper.NTTrafficCongestionHelper;
import com.sysazo.components.map3.render.manager.trafficinfo.helper.NTTrafficFineHelper;
import com.sysazo.components.map3.render.manager.trafficinfo.helper.NTTrafficRegulationHelper;
import com.sysazo.components.map3.render.manager.trafficinfo.tool.NTTrafficCongestionPainterCreator;
import com.sysazo.components.map3.render.manager.trafficinfo.tool.NTTrafficCongestionPainterHolder;
import com.sysazo.components.map3.render.manager.trafficinfo.tool.NTTrafficRegulationPainterCreator;
import com.sysazo.components.map3.render.manager.trafficinfo.tool.NTTrafficRegulationPainterHolder;
import com.sysazo.components.map3.render.manager.trafficinfo.type.NTTrafficCongestionItem;
import com.sysazo.components.map3.render.manager.trafficinfo.type.NTTrafficFineItem;
import com.sysazo.components.map3.render.manager.trafficinfo.type.NTTrafficRegulationItem;
import com.sysazo.components.map3.render.ndk.gl.NTNvGLCamera;

import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.microedition.khronos.opengles.GL11;

/**
 * 渋滞情報マネージャ
 */
public class NTTrafficInfoManager extends NTAbstractGLManager implements INTTrafficInfoManager {

    /**
     * Tile zoom levels below this show nothing: updateTrafficInfo clears every shown item instead,
     * so a camera at 7.9 empties all three layers while one at 8.0 draws.
     */
    private static final float SHOW_MIN_ZOOM_LEVEL = 8F;
    /**
     * Sentinel meaning no request id is held; clearCache resets to it, so the next drawn frame
     * takes a fresh id from System.nanoTime.
     */
    private static final int NO_REQUEST_ID = -1;
    /** バッファクリア用 */
    private Set<NTTrafficCongestionItem> mRemoveCongestionItemList = new HashSet<>();
    /**
     * Scratch sets reused by the three update methods for diffing; each is cleared before use, so
     * they carry nothing between frames and only avoid allocating new sets per frame.
     */
    private Set<NTTrafficCongestionItem> mAddCongestionItemList = new HashSet<>();
    private Set<NTTrafficFineItem> mRemoveFineItemList = new HashSet<>();
    private Set<NTTrafficFineItem> mAddFineItemList = new HashSet<>();
    private Set<NTTrafficRegulationItem> mRemoveRegulationItemList = new HashSet<>();
    private Set<NTTrafficRegulationItem> mAddRegulationItemList = new HashSet<>();

    /**
     * Each helper loads and caches one kind of data per mesh key; the manager calls update on it
     * and then reads items back with getCacheData(mesh), and clearCache drops its contents.
     */
    private final NTTrafficCongestionHelper mCongestionHelper;
    private final NTTrafficFineHelper mFineHelper;
    private final NTTrafficRegulationHelper mRegulationHelper;

    /** Render */
    private NTPaletteHandler mPaletteHandler;
    /** Layer */
    private NTTrafficCongestionLayer mCongestionLayer;
    private NTTrafficFineLayer mFineLayer;
    private NTTrafficRegulationLayer mRegulationLayer;
    private NTImageLabelLayer mImageLabelLayer;

    /**
     * Creators build painter holders for an integer zoom and day/night mode; a holder is replaced,
     * after disposing the old one, whenever those inputs change.
     */
    private NTTrafficCongestionPainterCreator mCongestionPainterCreator;
    private NTTrafficRegulationPainterCreator mRegulationPainterCreator;
    private NTTrafficCongestionPainterHolder mCongestionPainterHolder;
    private NTTrafficRegulationPainterHolder mRegulationPainterHolder;
    /**
     * Pending condition work, consumed and reset to NONE by checkConditionUpdate on the next
     * camera update: UPDATE re-applies layer type, road filter and regulation visibility, and
     * REFRESH additionally clears caches, forces a painter rebuild and re-registers the receiver.
     */
    private NTMapConditionState mConditionState;
    /**
     * Never null: setCondition(null) and the constructor install createNullCondition instead, so
     * methods call it without null checks.
     */
    private NTTrafficInfoCondition mCondition;
    /**
     * Inputs of the last painter build; the initial -1 and nulls differ from any real value, so
     * the first drawn frame always builds painters.
     */
    private int mLastZoomLevel;
    private NTDayNightMode mLastDayNightMode;
    private NTTrafficInfoLineMode mLastLineMode;
    /**
     * Set by a REFRESH so painters are rebuilt on the next frame even when zoom, day/night mode
     * and line mode are unchanged.
     */
    private boolean mIsUpdateLine;
    /** 実行中かどうか */
    private boolean mIsRunning;

    /**
     * Passed unchanged to every helper update until clearCache resets it, so all requests between
     * two refreshes share one id.
     */
    private long mRequestId;
    /** 定期更新中かどうか */
    private boolean mIsUpdating;
    /** 渋滞情報選択可能か */
    private boolean mCongestionClickable;
    /** 交通規制選択可能か */
    private boolean mRegulationClickable;
    /** 表示している渋滞情報項目リスト */
    private Set<NTTrafficCongestionItem> mShowCongestionItemList;
    /** 表示している渋滞情報項目リスト */
    private Set<NTTrafficFineItem> mShowFineItemList;
    /** 表示している交通規制情報リスト */
    private Set<NTTrafficRegulationItem> mShowRegulationDataList;
    /**
     * A fixed time given to startTrafficInfo(Date), or null for live data; passed to the
     * congestion and regulation helpers. mResultDate is the time last stored and reported through
     * the callback.
     */
    private Date mRequestDate;
    private Date mResultDate;
    /** 渋滞情報のコールバックメソッド */
    private NTTrafficInfoCallback mTrafficInfoCallback;
    /** 渋滞情報のタップコールバック */
    private NTOnTrafficInfoClickListener mOnTrafficInfoClickListener;

    /**
     * Layers and the palette handler stay null until init; clearing before then touches no layer
     * because the shown sets start empty and clearShowItems skips empty sets.
     */
    public NTTrafficInfoManager(NTMapGLContext context, INTTrafficCongestionLoader congestionLoader, INTTrafficRegulationLoader regulationLoader, INTTrafficFineLoader fineLoader) {
        super(context);
        mCongestionHelper = new NTTrafficCongestionHelper(context, this, congestionLoader);
        mFineHelper = new NTTrafficFineHelper(mMapGLContext, this, fineLoader);
        mRegulationHelper = new NTTrafficRegulationHelper(context, this, regulationLoader);

        mCongestionPainterHolder = new NTTrafficCongestionPainterHolder();
        mRegulationPainterHolder = new NTTrafficRegulationPainterHolder();
        mConditionState = NTMapConditionState.NONE;
        mCondition = NTTrafficInfoCondition.createNullCondition(context);
        mCongestionPainterCreator = new NTTrafficCongestionPainterCreator(context);
        mRegulationPainterCreator = new NTTrafficRegulationPainterCreator(context);
        mLastZoomLevel = -1;
        mLastDayNightMode = null;
        mLastLineMode = null;
        mIsUpdateLine = false;
        mIsRunning = false;
        mRequestId = NO_REQUEST_ID;
        mIsUpdating = false;
        mCongestionClickable = false;
        mRegulationClickable = false;
        mShowCongestionItemList = new HashSet<>();
        mShowFineItemList = new HashSet<>();
        mShowRegulationDataList = new HashSet<>();
        mRequestDate = null;
        mResultDate = null;
        mOnTrafficInfoClickListener = null;
    }

    @Override
    public void init() {
        // Must run before the first updateCamera, since the update and clear methods use these
        // layers and the palette handler without null checks.
        mCongestionLayer = getGLLayerHelper().getTrafficCongestionLayer();
        mFineLayer = getGLLayerHelper().getTrafficFineLayer();
        mRegulationLayer = getGLLayerHelper().getTrafficRegulationLayer();
        mImageLabelLayer = getGLLayerHelper().getImageLabelLayer();
        mPaletteHandler = mMapGLContext.getPaletteHandler();
    }

    @Override
    public void onUnload() {
        // Painter holders are unloaded before the base class unload, and are rebuilt only when the
        // next rebuild condition in updateTrafficInfo is met.
        mCongestionPainterHolder.unload();
        mRegulationPainterHolder.unload();
        super.onUnload();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        // Empties the layers and helper caches and drops the request id, so drawing after a
        // restart reloads every visible mesh.
        clearCache();
        super.onStop();
    }

    @Override
    public synchronized void onDestroy() {
        // Unregisters the receiver first so no later broadcast starts a refresh during teardown,
        // then clears shown items while the layers and helpers still exist, and only then destroys
        // the helpers.
        stopUpdate();
        clearCache();
        mCongestionHelper.destroy();
        mFineHelper.destroy();
        mRegulationHelper.destroy();
        mCongestionPainterHolder.dispose(null);
        mRegulationPainterHolder.dispose(null);
        super.onDestroy();
    }

    @Override
    public void notifyHandlerEvent(NTGLHandlerType type, Intent intent) {
        // A palette change only invalidates; the next updateTrafficInfo reads the day/night mode
        // and rebuilds painters only if it differs from the last one.
        switch (type) {
            case PALETTE:
                // テーマのみ変更された場合は更新をかける
                requestInvalidate();
                break;

            default:
                break;
        }
    }

    /**
     * Live mode: with no fixed date the result date comes from the clock through
     * requestUpdateResultDate, and periodic refresh starts if the condition is valid.
     */
    public synchronized void startTrafficInfo() {
        mIsRunning = true;
        mRequestDate = null;
        mResultDate = null;
        refreshTrafficInfo();
        startUpdate();
    }

    /**
     * Fixed-time mode: the date is copied, reported at once as the result date, and any periodic
     * refresh is stopped. A null date throws at getTime.
     */
    public synchronized void startTrafficInfo(Date date) {
        mIsRunning = true;
        mRequestDate = new Date(date.getTime());
        updateResultDate(date.getTime());
        refreshTrafficInfo();
        stopUpdate();
    }

    /**
     * With mIsRunning false, the next updateTrafficInfo clears shown items each frame and loads
     * nothing until a start call.
     */
    public synchronized void stopTrafficInfo() {
        mIsRunning = false;
        mRequestDate = null;
        mResultDate = null;
        refreshTrafficInfo();
        stopUpdate();
    }

    /**
     * Clears shown items, caches and the request id at once, then invalidates so the next frame
     * reloads the visible meshes.
     */
    public synchronized void refreshTrafficInfo() {
        clearCache();
        requestInvalidate();
    }

    public synchronized Date getResultDate() {
        return mResultDate;
    }

    /** 更新開始 */
    private void startUpdate() {
        // Stopping first keeps the receiver from being registered twice; for an invalid condition
        // it returns with mIsUpdating false, so no refresh runs.
        stopUpdate();
        // 有効な設定かどうか
        if (!mCondition.isValidCondition()) {
            return;
        }
        // The condition's update interval type supplies the broadcast action; every matching
        // broadcast calls refreshTrafficInfo.
        final String intervalTypeAction = mCondition.getUpdateIntervalType().action;
        final IntentFilter filter = new IntentFilter(intervalTypeAction);
        mMapGLContext.registerReceiver(mBroadcastReceiver, filter);
        mIsUpdating = true;
    }

    /** 更新停止 */
    private void stopUpdate() {
        // Makes stopping idempotent: Android throws IllegalArgumentException when unregistering a
        // receiver that is not registered, which this flag avoids.
        if (!mIsUpdating) {
            return;
        }
        mMapGLContext.unregisterReceiver(mBroadcastReceiver);
        mIsUpdating = false;
    }

    /** キャッシュやバッファをクリアする */
    private synchronized void clearCache() {
        // Dropping the id makes the next drawn frame create a new one, so helper requests after a
        // clear carry a different id from earlier ones.
        mRequestId = NO_REQUEST_ID;
        clearShowItems();
        mCongestionHelper.clearCache();
        mFineHelper.clearCache();
        mRegulationHelper.clearCache();
    }

    /** 受信用IntentReceiver */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Goes through refreshTrafficInfo and so takes the manager lock before clearing.
            refreshTrafficInfo();
        }
    };

    // Public Method.

    public synchronized void setTrafficInfoCallback(NTTrafficInfoCallback callback) {
        mTrafficInfoCallback = callback;
    }

    public synchronized void setOnTrafficInfoClickListener(NTOnTrafficInfoClickListener listener) {
        // Registering a listener, even a null one, also turns on clickability for both congestion
        // and regulation items.
        setTrafficCongestionClickable(true);
        setTrafficRegulationClickable(true);
        mOnTrafficInfoClickListener = listener;
    }

    public synchronized void setTrafficCongestionClickable(boolean clickable) {
        // No-op when unchanged; otherwise pushes the flag to items already shown, and
        // updateTrafficCongestion applies it to items added later.
        if (mCongestionClickable == clickable) {
            return;
        }
        mCongestionClickable = clickable;
        for (NTTrafficCongestionItem item : mShowCongestionItemList) {
            item.setClickable(mCongestionClickable);
        }
    }

    public boolean isTrafficCongestionClickable() {
        return mCongestionClickable;
    }

    public synchronized void setTrafficRegulationClickable(boolean clickable) {
        if (mRegulationClickable == clickable) {
            return;
        }
        // Clickability of regulation items is carried per label through setActive, on shown labels
        // now and on new labels as they are added.
        mRegulationClickable = clickable;
        for (NTTrafficRegulationItem regulationItem : mShowRegulationDataList) {
            for (NTTrafficRegulationLabel regulationLabel : regulationItem.getRegulationLabelList()) {
                regulationLabel.setActive(mRegulationClickable);
            }
        }
    }

    public boolean isTrafficRegulationClickable() {
        return mRegulationClickable;
    }

    /**
     * A label is visible only when regulation is visible and its road type passes the filter,
     * while segments follow visibility alone; with filter EXPRESS and visibility on, ORDINARY
     * labels are hidden but their segments are drawn.
     */
    private void setTrafficRegulationVisible(boolean isVisible) {
        for (NTTrafficRegulationItem regulationItem : mShowRegulationDataList) {
            for (NTTrafficRegulationLabel regulationLabel : regulationItem.getRegulationLabelList()) {
                final boolean isShowRoadType = isShowRoadType(regulationLabel.getRegulationData().getRoadType());
                regulationLabel.setVisible(isVisible && isShowRoadType);
            }
            regulationItem.getSegmentGroup().getMultiSegment().setVisible(isVisible);
        }
    }

    /**
     * 渋滞情報表示を変更する。 {@link NTTrafficInfoCondition} 参照.
     */
    public synchronized void setCondition(NTTrafficInfoCondition condition) {
        // The same instance returns early, so changes made inside the current condition object
        // arrive through its status listener instead.
        if (mCondition == condition) {
            return;
        }
        // Detaches the old condition's listener so it no longer marks this manager; mCondition is
        // never null, so this call is always valid.
        mCondition.setOnTrafficInfoStatusChangeListener(null);
        // Replacing the condition always schedules a full REFRESH, whatever the new condition
        // holds.
        mConditionState = NTMapConditionState.REFRESH;
        if (condition != null) {
            condition.setOnTrafficInfoStatusChangeListener(new NTOnTrafficInfoStatusChangeListener() {
                @Override
                public void onChangeStatus(boolean isClear) {
                    // isClear forces REFRESH; otherwise the state is raised to UPDATE only when
                    // its value is below UPDATE's, so a state already at or above UPDATE, such as
                    // a pending REFRESH, is kept.
                    synchronized (NTTrafficInfoManager.this) {
                        if (isClear) {
                            mConditionState = NTMapConditionState.REFRESH;
                        } else if (mConditionState.value < NTMapConditionState.UPDATE.value) {
                            mConditionState = NTMapConditionState.UPDATE;
                        }
                    }
                    // Invalidation happens after releasing the lock; the state change is applied
                    // on the next camera update.
                    requestInvalidate();
                }
            });
            mCondition = condition;
        } else {
            mCondition = NTTrafficInfoCondition.createNullCondition(mMapGLContext);
        }
        requestInvalidate();
    }

    public synchronized void clearCondition() {
        setCondition(null);
    }

    /**
     * Only live mode updates the date: the clock is truncated to the whole minute, and a repeat
     * call within the same minute matches mResultDate and fires no callback.
     */
    private synchronized void updateResultDate() {
        // 時刻指定がなければ更新する
        if (mRequestDate == null) {
            final Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            if (mResultDate != null &&
                    mResultDate.getTime() == calendar.getTimeInMillis()) {
                return;
            }
            updateResultDate(calendar.getTimeInMillis());
        }
    }

    /**
     * The callback runs on the main looper with its own Date copy. It is re-read inside run, so a
     * callback cleared before the post runs is skipped.
     */
    private synchronized void updateResultDate(final long updateTime) {
        mResultDate = new Date(updateTime);
        if (mTrafficInfoCallback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (mTrafficInfoCallback != null) {
                    mTrafficInfoCallback.onUpdated(new Date(updateTime));
                }
            }
        });
    }

    /** 表示している項目を消去する. */
    private synchronized void clearShowItems() {
        // Every shown congestion item has two groups, a segment group and an overlay group, and
        // both must be removed, as in the update diff.
        if (!mShowCongestionItemList.isEmpty()) {
            for (NTTrafficCongestionItem segmentItem : mShowCongestionItemList) {
                mCongestionLayer.removeSegmentGroup(segmentItem.getVicsCongestionSegmentGroup());
                mCongestionLayer.removeOverlayGroup(segmentItem.getProbeCongestionSegmentGroup());
            }
            mShowCongestionItemList.clear();
        }
        if (!mShowFineItemList.isEmpty()) {
            for (NTTrafficFineItem fineItem : mShowFineItemList) {
                mFineLayer.removeSegmentGroup(fineItem.getVicsFineSegmentGroup());
            }
            mShowFineItemList.clear();
        }
        if (!mShowRegulationDataList.isEmpty()) {
            for (NTTrafficRegulationItem regulationItem : mShowRegulationDataList) {
                for (NTTrafficRegulationLabel label : regulationItem.getRegulationLabelList()) {
                    mImageLabelLayer.removeLabel(label);
                }
                mRegulationLayer.removeSegmentGroup(regulationItem.getSegmentGroup());
            }
            mShowRegulationDataList.clear();
        }
    }

    /**
     * The layer type goes to the renderer helper of the map environment rather than to the layers
     * held here.
     */
    private void setTrafficLayer(NTTrafficInfoLayerType trafficLayerType) {
        mMapGLContext.getMapEnvironment().getMapGLRendererHelper().setTrafficInfoType(trafficLayerType);
    }

    /**
     * Only congestion and fine layers take the road filter; regulation labels are filtered one by
     * one through isShowRoadType.
     */
    private void setTrafficRoadTypeFilter(NTTrafficRoadType trafficRoadType) {
        mCongestionLayer.setRoadType(trafficRoadType);
        mFineLayer.setRoadType(trafficRoadType);
    }

    /**
     * A null filter shows every road type; otherwise only an equal road type passes.
     */
    private synchronized boolean isShowRoadType(NTTrafficRoadType roadType) {
        final NTTrafficRoadType targetRoadType = mCondition.getTrafficRoadTypeFilter();
        if (targetRoadType == null) {
            return true;
        }
        return targetRoadType.equals(roadType);
    }

    // Update Method.

    @Override
    public synchronized void updateCamera(GL11 gl, INTMapEnvironment env) {
        // Pending condition changes are applied before the validity check, so a REFRESH still
        // clears caches even when the new condition is invalid, which then skips all drawing work.
        checkConditionUpdate(gl, env);
        if (!mCondition.isValidCondition()) {
            return;
        }
        updateTrafficInfo(gl, env);
    }

    private void updateTrafficInfo(GL11 gl, INTMapEnvironment env) {
        // Cameraよりズームレベルを取得
        final NTMapGLCamera mapGLCamera = env.getMapGLCamera();
        final float zoomLevel = mapGLCamera.getTileZoomLevel();
        // 一定のズームレベル以上しか動作しない
        if (zoomLevel < SHOW_MIN_ZOOM_LEVEL || !mIsRunning) {
            clearShowItems();
            return;
        }

        // リクエストIDがなければ生成
        if (mRequestId == NO_REQUEST_ID) {
            mRequestId = System.nanoTime();
        }

        // Painter生成
        final NTDayNightMode dayNightMode = mPaletteHandler.getDayNightMode();
        final NTTrafficInfoLineMode lineMode = mCondition.getTrafficLineInfoMode();
        // Painters are keyed by integer zoom: 12.3 and 12.9 both give 12 and share painters, while
        // moving to 13.0 triggers a rebuild.
        final int intZoomLevel = (int) zoomLevel;
        final boolean updatePainter = intZoomLevel != mLastZoomLevel || dayNightMode != mLastDayNightMode || lineMode != mLastLineMode || mIsUpdateLine;
        if (updatePainter) {

            // Painter廃棄
            mCongestionPainterHolder.dispose(gl);

            // The old holder is disposed with the current gl before this replacement, so only the
            // new painters stay attached to the layers.
            mCongestionPainterHolder = mCongestionPainterCreator.createPainterHolder(intZoomLevel, dayNightMode, lineMode);
            final NTTrafficCongestionPainterHolder painterHolder = mCongestionPainterHolder;
            // 描画クラス設定
            mCongestionLayer.setOrdinaryPainters(
                    painterHolder.getPainterList(NTTrafficInfoType.VICS, NTTrafficRoadType.ORDINARY, NTTrafficCongestionType.SUPER_CONGESTION),
                    painterHolder.getPainterList(NTTrafficInfoType.VICS, NTTrafficRoadType.ORDINARY, NTTrafficCongestionType.CONGESTION),
                    painterHolder.getPainterList(NTTrafficInfoType.VICS, NTTrafficRoadType.ORDINARY, NTTrafficCongestionType.JAM)
            );
            // VICS painters fill the segment groups; PROBE painters go to the border slots, which
            // draw the probe groups added as overlay groups.
            mCongestionLayer.setExpressPainters(
                    painterHolder.getPainterList(NTTrafficInfoType.VICS, NTTrafficRoadType.EXPRESS, NTTrafficCongestionType.SUPER_CONGESTION),
                    painterHolder.getPainterList(NTTrafficInfoType.VICS, NTTrafficRoadType.EXPRESS, NTTrafficCongestionType.CONGESTION),
                    painterHolder.getPainterList(NTTrafficInfoType.VICS, NTTrafficRoadType.EXPRESS, NTTrafficCongestionType.JAM)
            );
            mCongestionLayer.setOrdinaryBorderPainters(
                    painterHolder.getPainterList(NTTrafficInfoType.PROBE, NTTrafficRoadType.ORDINARY, NTTrafficCongestionType.SUPER_CONGESTION),
                    painterHolder.getPainterList(NTTrafficInfoType.PROBE, NTTrafficRoadType.ORDINARY, NTTrafficCongestionType.CONGESTION),
                    painterHolder.getPainterList(NTTrafficInfoType.PROBE, NTTrafficRoadType.ORDINARY, NTTrafficCongestionType.JAM)
            );
            mCongestionLayer.setExpressBorderPainters(
                    painterHolder.getPainterList(NTTrafficInfoType.PROBE, NTTrafficRoadType.EXPRESS, NTTrafficCongestionType.SUPER_CONGESTION),
                    painterHolder.getPainterList(NTTrafficInfoType.PROBE, NTTrafficRoadType.EXPRESS, NTTrafficCongestionType.CONGESTION),
                    painterHolder.getPainterList(NTTrafficInfoType.PROBE, NTTrafficRoadType.EXPRESS, NTTrafficCongestionType.JAM)
            );
            mCongestionLayer.setDetailRoadTypes(painterHolder.getDetailRoadTypeList());
            // Congestion and fine layers take the same offset and variation values, so both line
            // kinds change width together as zoom changes.
            mCongestionLayer.setCongestionWidths(painterHolder.getOrdinaryOffset(), painterHolder.getOrdinaryVariation(), painterHolder.getExpressOffset(), painterHolder.getExpressVariation());
            mFineLayer.setNormalPainters(
                    painterHolder.getPainterList(NTTrafficInfoType.VICS, NTTrafficRoadType.ORDINARY, NTTrafficCongestionType.FINE)
            );
            mFineLayer.setExpressPainters(
                    painterHolder.getPainterList(NTTrafficInfoType.VICS, NTTrafficRoadType.EXPRESS, NTTrafficCongestionType.FINE)
            );
            mFineLayer.setDetailRoadTypes(painterHolder.getDetailRoadTypeList());
            mFineLayer.setStrokeWidths(painterHolder.getOrdinaryOffset(), painterHolder.getOrdinaryVariation(), painterHolder.getExpressOffset(), painterHolder.getExpressVariation());

            // 規制
            mRegulationPainterHolder.dispose(gl);
            // Regulation painters depend only on zoom and day/night mode, not on the line mode.
            mRegulationPainterHolder = mRegulationPainterCreator.createPainterHolder(intZoomLevel, dayNightMode);
            // 描画クラス設定
            mRegulationLayer.setPainters(mRegulationPainterHolder.getPainterList());

            // Records the inputs so later frames with the same values skip this rebuild.
            mIsUpdateLine = false;
            mLastZoomLevel = intZoomLevel;
            mLastDayNightMode = dayNightMode;
            mLastLineMode = lineMode;
        }

        // 表示範囲にあるタイルを取得
        final int requestScale = convertRequestScale(mapGLCamera.getMeshScale());
        final List<String> meshList = NTStandardMeshUtils.truncateKeys(env.getDrawRectMeshArray(), requestScale);
        // 渋滞情報
        updateTrafficCongestion(mapGLCamera, meshList);
        // 渋滞情報細街路
        updateTrafficFine(mapGLCamera, meshList);
        // 交通規制
        updateTrafficRegulation(mapGLCamera, meshList);
    }

    /** 設定変更を反映する. */
    private void checkConditionUpdate(GL11 gl, INTMapEnvironment env) {
        // Fast path: most frames have no pending change.
        if (mConditionState == NTMapConditionState.NONE) {
            return;
        }
        if (mConditionState == NTMapConditionState.REFRESH) {
            // A REFRESH clears caches, forces a painter rebuild and, if a refresh is running,
            // re-registers the receiver so a new interval action takes effect.
            clearCache();
            mIsUpdateLine = true;
            if (mIsUpdating) {
                startUpdate();
            }
        }
        // Both REFRESH and UPDATE re-apply layer type, road filter and regulation visibility to
        // the layers and to shown items.
        if (mConditionState == NTMapConditionState.REFRESH
                || mConditionState == NTMapConditionState.UPDATE) {
            setTrafficLayer(mCondition.getTrafficLayerType());
            setTrafficRoadTypeFilter(mCondition.getTrafficRoadTypeFilter());
            setTrafficRegulationVisible(mCondition.isTrafficRegulationVisible());
        }
        // Reset so the same change is not applied again on the next frame.
        mConditionState = NTMapConditionState.NONE;
    }

    /**
     * Diffs shown against wanted items: with shown {A,B} and wanted {B,C}, A is removed from the
     * layer, C is added, B is left untouched, and the shown set ends as {B,C}.
     */
    private synchronized void updateTrafficCongestion(NTNvGLCamera mapGLCamera, List<String> meshList) {
        // 設定から渋滞情報表示の有効状態を取得
        final boolean isEnable = mCondition.isVisible();
        final boolean isValidZoom = mCondition.isTrafficInfoValidZoom(mapGLCamera.getTileZoomLevel());
        // Each source needs the condition visible, a valid zoom and its own enable flag; the
        // helper is told about both so it can skip a disabled source.
        final boolean vicsIsEnable = (isEnable && isValidZoom && mCondition.isTrafficCongestionVicsEnabled());
        final boolean probeIsEnable = (isEnable && isValidZoom && mCondition.isTrafficCongestionProbeEnabled());
        // 更新処理
        mCongestionHelper.update(mRequestId, mRequestDate, meshList, vicsIsEnable, probeIsEnable);
        // 表示オブジェクトリストに反映
        mRemoveCongestionItemList.clear();
        // Starts from every shown item as a removal candidate; those still wanted are taken out
        // below.
        mRemoveCongestionItemList.addAll(mShowCongestionItemList);
        mAddCongestionItemList.clear();
        // When both sources are off, nothing is wanted, so every shown congestion item is removed
        // this frame.
        if (vicsIsEnable | probeIsEnable) {
            for (String mesh : meshList) {
                final NTTrafficCongestionItem segmentItem = mCongestionHelper.getCacheData(mesh);
                if (segmentItem != null) {
                    mAddCongestionItemList.add(segmentItem);
                }
            }
        }
        // 次回追加用に存在するもの
        mRemoveCongestionItemList.removeAll(mAddCongestionItemList);
        // すでに描画済みのもの
        mAddCongestionItemList.removeAll(mShowCongestionItemList);

        // 不要要素を削除
        for (NTTrafficCongestionItem segmentItem : mRemoveCongestionItemList) {
            // Both groups of an item are removed and added together, keeping the two layer lists
            // in step.
            mCongestionLayer.removeSegmentGroup(segmentItem.getVicsCongestionSegmentGroup());
            mCongestionLayer.removeOverlayGroup(segmentItem.getProbeCongestionSegmentGroup());
        }

        // 新規要素追加
        for (NTTrafficCongestionItem segmentItem : mAddCongestionItemList) {
            // Clickability is applied as an item enters the layer, so items added after a toggle
            // match the current flag.
            segmentItem.setClickable(mCongestionClickable);
            mCongestionLayer.addSegmentGroup(segmentItem.getVicsCongestionSegmentGroup());
            mCongestionLayer.addOverlayGroup(segmentItem.getProbeCongestionSegmentGroup());
        }
        // Updating the shown set last keeps it equal to what the layer now holds.
        mShowCongestionItemList.removeAll(mRemoveCongestionItemList);
        mShowCongestionItemList.addAll(mAddCongestionItemList);
    }

    private synchronized void updateTrafficFine(NTNvGLCamera mapGLCamera, List<String> meshList) {
        // 設定から渋滞情報表示の有効状態を取得
        final boolean isEnable = mCondition.isVisible();
        final boolean isValidZoom = mCondition.isTrafficInfoValidZoom(mapGLCamera.getTileZoomLevel());
        // Fine roads need the fine flag, a visible condition, a valid zoom and also VICS
        // congestion enabled, so turning VICS congestion off hides fine roads too.
        final boolean fineIsEnable = (isEnable && mCondition.isTrafficFineEnabled() && isValidZoom);
        // 渋滞情報OFFの時には、細街路も表示しない
        final boolean updateEnable = fineIsEnable && mCondition.isTrafficCongestionVicsEnabled();
        // 更新処理
        mFineHelper.update(mRequestId, meshList, updateEnable);
        // 表示オブジェクトリストに反映
        mRemoveFineItemList.clear();
        // Same diff as for congestion; fine items have only one segment group each.
        mRemoveFineItemList.addAll(mShowFineItemList);
        mAddFineItemList.clear();
        if (updateEnable) {
            for (String mesh : meshList) {
                final NTTrafficFineItem fineItem = mFineHelper.getCacheData(mesh);
                if (fineItem != null) {
                    mAddFineItemList.add(fineItem);
                }
            }
        }
        // 次回追加用に存在するもの
        mRemoveFineItemList.removeAll(mAddFineItemList);
        // すでに描画済みのもの
        mAddFineItemList.removeAll(mShowFineItemList);

        // 不要要素を削除
        for (NTTrafficFineItem fineItem : mRemoveFineItemList) {
            mFineLayer.removeSegmentGroup(fineItem.getVicsFineSegmentGroup());
        }

        // 新規要素追加
        for (NTTrafficFineItem fineItem : mAddFineItemList) {
            mFineLayer.addSegmentGroup(fineItem.getVicsFineSegmentGroup());
        }
        mShowFineItemList.removeAll(mRemoveFineItemList);
        mShowFineItemList.addAll(mAddFineItemList);
    }

    /**
     * Regulation is driven by its own VICS flag, independent of the congestion flags, but still
     * needs a visible condition and a valid zoom.
     */
    private synchronized void updateTrafficRegulation(NTNvGLCamera mapGLCamera, List<String> meshList) {
        // 設定から交通規制表示の有効状態を取得
        final boolean isVisible = mCondition.isVisible();
        final boolean isEnable = mCondition.isTrafficRegulationVicsEnabled();
        final boolean isValidZoom = mCondition.isTrafficInfoValidZoom(mapGLCamera.getTileZoomLevel());
        final boolean updateEnable = isVisible && isEnable && isValidZoom;
        // 更新処理
        mRegulationHelper.update(mRequestId, mRequestDate, meshList, updateEnable);

        // 表示オブジェクトリストに反映
        mRemoveRegulationItemList.clear();
        // Same diff as for congestion; each regulation item has labels in the image label layer
        // and one segment group in the regulation layer.
        mRemoveRegulationItemList.addAll(mShowRegulationDataList);
        mAddRegulationItemList.clear();
        if (updateEnable) {
            for (String mesh : meshList) {
                final NTTrafficRegulationItem segmentItem = mRegulationHelper.getCacheData(mesh);
                if (segmentItem != null) {
                    mAddRegulationItemList.add(segmentItem);
                }
            }
        }
        // 次回追加用に存在するもの
        mRemoveRegulationItemList.removeAll(mAddRegulationItemList);
        // すでに描画済みのもの
        mAddRegulationItemList.removeAll(mShowRegulationDataList);

        // 不要要素を削除
        for (NTTrafficRegulationItem regulationItem : mRemoveRegulationItemList) {
            // Labels live in a separate layer, so they must be removed from it along with the
            // segment group, or they would stay on screen.
            for (NTTrafficRegulationLabel label : regulationItem.getRegulationLabelList()) {
                mImageLabelLayer.removeLabel(label);
            }
            mRegulationLayer.removeSegmentGroup(regulationItem.getSegmentGroup());
        }

        // 新規要素追加
        for (NTTrafficRegulationItem regulationItem : mAddRegulationItemList) {
            for (NTTrafficRegulationLabel regulationLabel : regulationItem.getRegulationLabelList()) {
                regulationLabel.setActive(mRegulationClickable);

                // New labels take current clickability, visibility and road filter as they enter,
                // the same rules setTrafficRegulationVisible applies to shown items.
                final boolean isRegulationVisible = mCondition.isTrafficRegulationVisible();
                final boolean isShowRoadType = isShowRoadType(regulationLabel.getRegulationData().getRoadType());
                regulationLabel.setVisible(isRegulationVisible && isShowRoadType);

                mImageLabelLayer.addLabel(regulationLabel);
            }
            // Segments follow regulation visibility alone, without the road filter.
            regulationItem.getSegmentGroup().getMultiSegment().setVisible(mCondition.isTrafficRegulationVisible());
            mRegulationLayer.addSegmentGroup(regulationItem.getSegmentGroup());
        }
        mShowRegulationDataList.removeAll(mRemoveRegulationItemList);
        mShowRegulationDataList.addAll(mAddRegulationItemList);
    }

    @Override
    public void requestInvalidate() {
        // Only marks the view for redraw; the work happens in the next updateCamera.
        invalidate();
    }

    @Override
    public void requestUpdateResultDate() {
        // Called through the manager interface; in fixed-time mode it does nothing, since
        // mRequestDate is set.
        updateResultDate();
    }

    @Override
    public synchronized Map<NTTrafficRegulationType, Integer> getRegulationIconMap() {
        return mCondition.getTrafficRegulationIconMap();
    }

    @Override
    public void onRegulationLabelClick(NTTrafficRegulationLabel label) {
        // Copied to a local so a listener replaced between the check and the call cannot cause a
        // null dereference.
        final NTOnTrafficInfoClickListener listener = mOnTrafficInfoClickListener;
        if (listener != null) {
            listener.onRegulationClick(label.getRegulationData());
        }
    }

    @Override
    public void onCongestionSegmentClick(NTTrafficCongestionSegment segment, NTGeoLocation tapGeoLocation) {
        final NTOnTrafficInfoClickListener listener = mOnTrafficInfoClickListener;
        if (listener != null) {
            listener.onCongestionClick(segment.getData(), tapGeoLocation);
        }
    }

    // 要求用のメッシュスケールに丸める
    private int convertRequestScale(final int meshScale) {
        // Rounds down to a supported request scale: 5 gives 2, 2 gives 2, 1 gives 0, 0 gives 0,
        // and a negative scale such as -1 is returned unchanged.
        if (meshScale >= 2) {
            return 2;
        } else if (meshScale >= 0) {
            return 0;
        }
        return meshScale;
    }

}
