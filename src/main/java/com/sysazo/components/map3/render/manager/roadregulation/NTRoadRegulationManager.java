/*
 * Manages road-regulation overlays on the GL map: for each visible mesh it draws one line segment
 * and tappable icon labels built from GeoJSON regulation data. Each camera update diffs the shown
 * labels and segments against cached items for the visible meshes. It then turns loader cache hits
 * into creation tasks and queues loader requests for misses. One task at a time goes to a single
 * background executor, which builds an item and stores it in an LRU cache keyed by mesh name. A
 * request ID from System.nanoTime() ties tasks and items to the current request, and clearCache
 * resets it so stale work is dropped. While live updates run, a date-interval broadcast schedules
 * a refresh after a random delay.
 */
package com.sysazo.components.map3.render.manager.roadregulation;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.map3.NTMap;
import com.sysazo.components.map3.config.NTMapDataType;
import com.sysazo.components.map3.options.access.loader.INTRoadRegulationLoader;
import com.sysazo.components.map3.options.access.loader.common.value.roadregulation.NTRoadRegulationKey;
import com.sysazo.components.map3.options.access.loader.common.value.roadregulation.parse.NTRoadRegulationMultiLineFeature;
import com.sysazo.components.map3.options.access.loader.common.value.roadregulation.parse.NTRoadRegulationMultiPointFeature;
import com.sysazo.components.map3.options.access.loader.common.value.roadregulation.parse.NTRoadRegulationProperty;
import com.sysazo.components.map3.options.access.loader.common.value.roadregulation.request.NTRoadRegulationMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.roadregulation.request.NTRoadRegulationMainRequestResult;
import com.sysazo.components.map3.render.INTMapEnvironment;
import com.sysazo.components.map3.render.NTMapGLCamera;
import com.sysazo.components.map3.render.NTMapGLContext;
import com.sysazo.components.map3.render.handler.NTGLHandlerType;
import com.sysazo.components.map3.render.handler.NTPaletteHandler;
import com.sysazo.components.map3.render.layer.imagelabel.NTImageLabelLayer;
import com.sysazo.components.map3.render.layer.imagelabel.NTRoadRegulationLabel;
import com.sysazo.components.map3.render.layer.roadregulation.NTRoadRegulationLayer;
import com.sysazo.components.map3.render.layer.roadregulation.NTRoadRegulationSegment;
import com.sysazo.components.map3.render.manager.NTAbstractGLManager;
import com.sysazo.components.map3.render.manager.common.type.NTAbstractGeoJsonFeature;
import com.sysazo.components.map3.render.manager.common.type.NTAbstractGeoJsonRoot;
import com.sysazo.components.map3.render.manager.common.type.NTMultiPointGeometry;
import com.sysazo.components.map3.render.manager.common.type.NTRegulationRange;
import com.sysazo.components.map3.render.manager.roadregulation.tool.NTRoadRegulationItem;
import com.sysazo.components.map3.render.manager.roadregulation.tool.NTRoadRegulationLineStyle;
import com.sysazo.components.map3.render.manager.roadregulation.tool.NTRoadRegulationPainterHolder;
import com.sysazo.components.map3.render.manager.roadregulation.type.NTRoadRegulationLoadTask;
import com.sysazo.components.map3.render.ndk.gl.NTNvGLCamera;
import com.sysazo.components.map3.type.NTMapDateRange;
import com.sysazo.components.map3.type.NTMapTimeRange;
import com.sysazo.components.map3.util.NTLruCache;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.microedition.khronos.opengles.GL11;

/**
 * 道路規制を管理するクラス.
 */
public class NTRoadRegulationManager extends NTAbstractGLManager implements NTRoadRegulationLabel.NTOnRoadRegulationLabelClickListener {

    /**
     * Camera tile zoom levels below this clear everything shown and skip fetching, whatever the
     * condition's own isValidZoom says.
     */
    private static final float SHOW_MIN_ZOOM_LEVEL = 15f;

    /**
     * Starting LRU capacity only; every frame passes the visible mesh count to jumpUpCapacity.
     */
    private static final int DEFAULT_CACHE_SIZE = 1;
    /**
     * Sentinel for "no current request"; the next frame replaces it with a fresh System.nanoTime()
     * value, and clearCache resets to it so older tasks and built items no longer match and are
     * discarded.
     */
    private static final int NO_REQUEST_ID = -1;

    private final INTRoadRegulationLoader mRoadRegulationLoader;
    private NTImageLabelLayer mImageLabelLayer;
    private NTRoadRegulationLayer mRoadRegulationLayer;

    // 実行状態フラグ
    private boolean mIsRunning;
    /**
     * True only while mDateChangedReceiver is registered, so stopUpdate never unregisters twice;
     * while true, each new request stamps the current time into mRequestDate.
     */
    private boolean mIsUpdating;
    /**
     * Pushed to every shown label through setActive, and to each label when it is added to the
     * layer.
     */
    private boolean mClickable;
    /**
     * Volatile because tryCreateItem sets it on the rendering side and the executor thread clears
     * it in a finally block; it keeps at most one creation runnable in flight.
     */
    private volatile boolean mIsCreatorBussy;

    // リクエストID
    private LinkedList<NTRoadRegulationLoadTask> mCreateTask;
    /**
     * Task the executor is building; it is read from and removed from mCreateTask under the
     * manager's lock in createRoadRegulationItem.
     */
    private NTRoadRegulationLoadTask mCreatingTask;
    private long mRequestId;
    /**
     * Date placed in every NTRoadRegulationKey: a copy fixed by startRoadRegulation(Date), the
     * time taken at each new request while live updates run, or null after stopRoadRegulation.
     */
    private Date mRequestDate;
    private NTPaletteHandler mPaletteHandler;

    // 取得・キャッシュデータ
    private Set<String> mRoadRegulationRequestMeshSet;
    private NTLruCache<String, NTRoadRegulationItem> mRoadRegulationItemCache;
    private NTMap.NTOnRoadRegulationClickListener mOnRoadRegulationClickListener;
    private NTRoadRegulationCondition mRoadRegulationCondition;
    /**
     * Labels currently added to mImageLabelLayer; together with the segment set below it is the
     * baseline the per-frame diff compares against.
     */
    private Set<NTRoadRegulationLabel> mShowRoadRegulationLabelList;
    private Set<NTRoadRegulationSegment> mShowRoadRegulationSegmentList;
    private NTRoadRegulationPainterHolder mPainterHolder;

    private NTRoadRegulationLineStyle mDayLineStyle;
    private NTRoadRegulationLineStyle mNightLineStyle;
    /**
     * Pending style to apply; updateLineStyle sets it and the next frame consumes it (sets it to
     * null) after rebuilding the painters, because that needs the GL object.
     */
    private NTRoadRegulationLineStyle mUpdateRoadLineStyle;
    private Timer mDateUpdateTimer;

    /**
     * Scratch sets reused by every frame's diff in updateRoadRegulation instead of allocating new
     * sets.
     */
    private Set<NTRoadRegulationLabel> mRemoveLabelList = new HashSet<>();
    private Set<NTRoadRegulationLabel> mAddLabelList = new HashSet<>();
    private Set<NTRoadRegulationSegment> mRemoveSegmentList = new HashSet<>();
    private Set<NTRoadRegulationSegment> mAddSegmentList = new HashSet<>();

    /**
     * A single thread, so items are built one after another.
     */
    private final ExecutorService mCreatorExecutor = Executors.newSingleThreadExecutor();

    /**
     * 日付更新の通知を受け取るレシーバ
     * ランダムな遅延の後に道路規制を取得し直す
     */
    private BroadcastReceiver mDateChangedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any action other than the date-interval one is ignored, as is a broadcast arriving
            // before a condition exists, since the delay bound comes from the condition.
            final String action = intent.getAction();
            if (!TextUtils.equals(action, NTMapDataType.NTTrafficIntervalType.INTERVAL_DATE.action)) {
                return;
            }
            if (mRoadRegulationCondition == null) {
                return;
            }

            // Cancelling first means repeated broadcasts leave only one pending refresh.
            cancelDateUpdateTimer();

            mDateUpdateTimer = new Timer();
            // The delay in milliseconds is uniform in [0, max); with a max of 60000 it lands
            // between 0 and 59999 ms, so clients spread their refetches.
            int timerTaskDelay = new Random().nextInt(mRoadRegulationCondition.getUpdateMaxIntervalTime());
            mDateUpdateTimer.schedule(createDateUpdateTimerTask(), timerTaskDelay);
        }
    };

    /**
     * コンストラクタ.
     *
     * @param glContext           コンテキスト
     * @param roadRegulationLoader 道路規制のデータ取得＋キャッシュ用ローダー
     */
    public NTRoadRegulationManager(NTMapGLContext glContext, INTRoadRegulationLoader roadRegulationLoader) {
        // Layers are not fetched here; init must run before anything touches mImageLabelLayer or
        // mRoadRegulationLayer.
        super(glContext);
        mRoadRegulationLoader = roadRegulationLoader;
        mRoadRegulationItemCache = new NTLruCache<>(DEFAULT_CACHE_SIZE);
        // The cache calls this listener with entries it lets go, so evicted meshes vanish from the
        // map too.
        mRoadRegulationItemCache.setListener(createOnLeavedRegulationCacheListener());
        mCreateTask = new LinkedList<>();
        mPainterHolder = new NTRoadRegulationPainterHolder(glContext);
        mDayLineStyle = new NTRoadRegulationLineStyle(glContext);
        mNightLineStyle = new NTRoadRegulationLineStyle(glContext);
        mIsRunning = false;
        mRequestId = NO_REQUEST_ID;
        mIsUpdating = false;
        mClickable = false;
        mShowRoadRegulationLabelList = new HashSet<>();
        mShowRoadRegulationSegmentList = new HashSet<>();
        mRequestDate = null;
        mRoadRegulationRequestMeshSet = new HashSet<>();
    }

    /**
     * The listener removes the item's labels and segment from their layers, then destroys the
     * item.
     */
    private NTLruCache.NTOnLeavedEntryListener<String, NTRoadRegulationItem> createOnLeavedRegulationCacheListener() {
        return new NTLruCache.NTOnLeavedEntryListener<String, NTRoadRegulationItem>() {
            @Override
            public void onLeavedEntry(Map.Entry<String, NTRoadRegulationItem> cache) {
                final NTRoadRegulationItem item = cache.getValue();

                List<NTRoadRegulationLabel> iconDataList = item.getRoadRegulatioLabelList();
                NTRoadRegulationSegment segment = item.getRoadRegulationSegment();
                for (NTRoadRegulationLabel markData : iconDataList) {
                    mImageLabelLayer.removeLabel(markData);
                }
                mRoadRegulationLayer.removeSegment(segment);
                item.destroy();
            }
        };
    }

    @Override
    public void init() {
        // Layers come from the layer helper here, and the palette's current day/night mode picks
        // the first pending line style, which the first frame applies.
        mImageLabelLayer = getGLLayerHelper().getImageLabelLayer();
        mRoadRegulationLayer = getGLLayerHelper().getRoadRegulationLayer();

        mPaletteHandler = mMapGLContext.getPaletteHandler();
        updateLineStyle(mPaletteHandler.getDayNightMode());
    }

    @Override
    public void onUnload() {
        // The painter holder unloads before the base class does.
        mPainterHolder.onUnload();
        super.onUnload();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        // Stopping drops every cached and shown item, so the next frame after resuming starts a
        // new request.
        clearCache();
        super.onStop();
    }

    @Override
    public synchronized void onDestroy() {
        // The receiver is unregistered first; shutdown lets an already-submitted creation runnable
        // finish, and its result is destroyed because clearCache has reset the request ID.
        // Painters are disposed with a null GL object.
        stopUpdate();
        mCreatorExecutor.shutdown();
        clearCache();
        mPainterHolder.dispose(null);
        super.onDestroy();
    }

    @Override
    public void notifyHandlerEvent(NTGLHandlerType type, Intent intent) {
        // Only palette events matter: a day/night mode change selects the matching line style, and
        // any palette intent triggers a redraw.
        switch (type) {
            case PALETTE:
                String action = intent.getAction();
                if (action.equals("com.sysazo.components.map3.render.handler.ACTION_CHANGE_PALETTE_TYPE_MODE")) {
                    updateLineStyle((NTMapDataType.NTDayNightMode) intent.getSerializableExtra("key_day_night_mode"));
                }
                invalidate();
                break;
            default:
                break;
        }
    }

    /**
     * 道路規制の取得・描画を開始する.
     */
    public synchronized void startRoadRegulation() {
        // Stopping first resets the date, receiver and caches, so calling start twice cannot
        // register the receiver twice.
        stopRoadRegulation();
        mIsRunning = true;
        startUpdate();
        refreshRoadRegulation();
    }

    /**
     * 指定日付の道路規制の取得・描画を開始する.
     *
     * @param date 取得・描画したい道路規制の時刻
     */
    public synchronized void startRoadRegulation(Date date) {
        // The date is copied so later changes to the caller's object have no effect; live updates
        // stay off because this time is fixed.
        stopRoadRegulation();
        mIsRunning = true;
        mRequestDate = new Date(date.getTime());
        stopUpdate();
        refreshRoadRegulation();
    }

    /**
     * 道路規制の取得・描画を終了する.
     */
    public synchronized void stopRoadRegulation() {
        // The refresh clears shown items and the cache; because mIsRunning is false, later frames
        // draw nothing.
        mIsRunning = false;
        mRequestDate = null;
        stopUpdate();
        refreshRoadRegulation();
    }

    /**
     * 道路規制をリセットし、取得し直す.
     */
    public synchronized void refreshRoadRegulation() {
        // Clearing resets the request ID; invalidate requests a frame, which starts a new request
        // and fetches again.
        clearCache();
        invalidate();
    }

    /**
     * 道路規制のマーカーがタップ可能かどうかを設定する.
     *
     * @param clickable タップ可能にする場合はtrue
     */
    public synchronized void setClickable(boolean clickable) {
        // No-op when unchanged, so shown labels are only walked when the value flips.
        if (mClickable == clickable) {
            return;
        }

        mClickable = clickable;
        for (NTRoadRegulationLabel label : mShowRoadRegulationLabelList) {
            label.setActive(mClickable);
        }
    }

    /**
     * 道路規制のマーカーがタップ可能かどうかを取得する.
     *
     * @return タップ可能な場合true
     */
    public boolean isClickable() {
        return mClickable;
    }

    /**
     * 道路規制のマーカーのクリックリスナーを設定する.
     *
     * @param listener 道路規制のマーカーのクリックリスナー
     */
    public synchronized void setOnRoadRegulationClickListener(NTMap.NTOnRoadRegulationClickListener listener) {
        // A non-null listener makes labels tappable and null disables tapping, so the flag follows
        // the listener.
        if (listener != null) {
            setClickable(true);
        } else {
            setClickable(false);
        }
        mOnRoadRegulationClickListener = listener;
    }

    /**
     * 道路規制の表示条件を設定する.
     *
     * @param roadRegulationCondition 道路規制の表示条件
     */
    public synchronized void setRoadRegulationCondition(NTRoadRegulationCondition roadRegulationCondition) {
        // Null is ignored and the previous condition stays in effect.
        if (roadRegulationCondition == null) {
            return;
        }
        // Detaching the listener from the old condition stops it from triggering refreshes here.
        if (mRoadRegulationCondition != null) {
            mRoadRegulationCondition.setOnRoadRegulationsStatusChangeListener(null);
        }
        mRoadRegulationCondition = roadRegulationCondition;
        mRoadRegulationCondition.setOnRoadRegulationsStatusChangeListener(new NTRoadRegulationCondition.NTOnRoadRegulationStatusChangeListener() {
            @Override
            public void onChangeStatus(boolean isForcedUpdate) {
                // A forced update (a vehicle change) clears and refetches everything. Otherwise (a
                // visibility change) it only redraws, and the next frame updates what is shown while
                // the cache is kept.
                if (isForcedUpdate) {
                    // 表示可能
                    refreshRoadRegulation();
                } else {
                    // 表示不可能
                    invalidate();
                }
            }
        });
        // Covers startRoadRegulation() called before any condition existed: startUpdate returned
        // early then, so the receiver is registered now unless a fixed date is in use.
        if (mIsRunning && !mIsUpdating && mRequestDate == null) {
            startUpdate();
        }
        refreshRoadRegulation();
    }

    /**
     * Removes shown items from their layers only; cached items remain and can be shown again by
     * the next frame.
     */
    private synchronized void clearShowItems() {
        if (!mShowRoadRegulationLabelList.isEmpty()) {
            for (NTRoadRegulationLabel label : mShowRoadRegulationLabelList) {
                mImageLabelLayer.removeLabel(label);
            }
            mShowRoadRegulationLabelList.clear();
        }
        if (!mShowRoadRegulationSegmentList.isEmpty()) {
            for (NTRoadRegulationSegment segment : mShowRoadRegulationSegmentList) {
                mRoadRegulationLayer.removeSegment(segment);
            }
            mShowRoadRegulationSegmentList.clear();
        }
    }

    /**
     * The request ID is reset first so a creation running on the executor sees the mismatch and
     * destroys its item instead of caching it.
     */
    private synchronized void clearCache() {
        mRequestId = NO_REQUEST_ID;
        mCreateTask.clear();
        cancelDateUpdateTimer();
        clearShowItems();
        // Every cached item is destroyed here before the cache is emptied.
        for (NTRoadRegulationItem item : mRoadRegulationItemCache.values()) {
            item.destroy();
        }
        mRoadRegulationItemCache.clear();
    }

    /**
     * Calling stopUpdate first keeps a single registration; without a condition nothing is
     * registered and mIsUpdating stays false.
     */
    private synchronized void startUpdate() {
        stopUpdate();
        if (mRoadRegulationCondition == null) {
            return;
        }
        IntentFilter filter = new IntentFilter(NTMapDataType.NTTrafficIntervalType.INTERVAL_DATE.action);
        mMapGLContext.registerReceiver(mDateChangedReceiver, filter);
        mIsUpdating = true;
    }

    private synchronized void stopUpdate() {
        if (mIsUpdating) {
            mMapGLContext.unregisterReceiver(mDateChangedReceiver);
            mIsUpdating = false;
        }
    }

    private TimerTask createDateUpdateTimerTask() {
        return new TimerTask() {
            @Override
            public void run() {
                refreshRoadRegulation();
            }
        };
    }

    /**
     * Cancelling drops a scheduled refresh that has not run yet.
     */
    private void cancelDateUpdateTimer() {
        if (mDateUpdateTimer != null) {
            mDateUpdateTimer.cancel();
            mDateUpdateTimer = null;
        }
    }

    /**
     * Any mode other than DAY, including null, selects the night style.
     */
    private void updateLineStyle(NTMapDataType.NTDayNightMode dayNight) {
        if (dayNight == NTMapDataType.NTDayNightMode.DAY) {
            mUpdateRoadLineStyle = mDayLineStyle;
        } else {
            mUpdateRoadLineStyle = mNightLineStyle;
        }
    }

    @Override
    public synchronized void updateCamera(GL11 gl, INTMapEnvironment environment) {
        updateRoadRegulation(gl, environment);
    }

    private void updateRoadRegulation(GL11 gl, INTMapEnvironment environment) {
        if (mRoadRegulationCondition == null) {
            return;
        }
        final NTMapGLCamera camera = environment.getMapGLCamera();
        // Shown items are cleared but the cache is kept when zoom is too low, the manager is
        // stopped, or the condition has no vehicle parameters.
        if (camera.getTileZoomLevel() < SHOW_MIN_ZOOM_LEVEL
                || !mIsRunning || mRoadRegulationCondition.getVehicleParam() == null) {
            clearShowItems();
            return;
        }

        // A new request begins after each clearCache; with live updates it also fixes the
        // regulation time to now, so every fetch in this request uses the same date.
        if (mRequestId == NO_REQUEST_ID) {
            mRequestId = System.nanoTime();
            if (mIsUpdating) {
                mRequestDate = Calendar.getInstance().getTime();
            }
        }

        // Rebuilt from scratch by the diff below each frame.
        mRoadRegulationRequestMeshSet.clear();

        // 線スタイルの更新
        if (mUpdateRoadLineStyle != null) {
            // Old painters are disposed with the GL object before the new style's painters are
            // created and handed to the layer.
            mPainterHolder.dispose(gl);
            mPainterHolder.createPainter(mUpdateRoadLineStyle);
            mRoadRegulationLayer.setPainters(mPainterHolder.getPainterList());
            mUpdateRoadLineStyle = null;
        }

        final String[] array = environment.getMeshArray();
        // With no visible meshes the frame stops here, leaving the shown items as they are.
        if (array == null || array.length == 0) {
            return;
        }
        final List<String> meshNameList = Arrays.asList(array);
        // The capacity follows the visible mesh count; with nine visible meshes the value passed
        // is nine.
        mRoadRegulationItemCache.jumpUpCapacity(meshNameList.size());

        updateRoadRegulation(camera, meshNameList);

        fetchRoadRegulationIfNeeded(mRequestId);
    }

    /**
     * Diffs shown items against cached items for the visible meshes. Example: shown {A,B} and
     * visible cached {B,C} give remove {A}, add {C}, and shown becomes {B,C}, so unchanged items
     * are never removed and re-added.
     */
    private void updateRoadRegulation(NTNvGLCamera camera, final List<String> meshNameList) {
        // 範囲外のメッシュの生成タスクを取り除く
        checkCreateList(meshNameList);

        mRemoveLabelList.clear();
        mRemoveLabelList.addAll(mShowRoadRegulationLabelList);
        mAddLabelList.clear();
        mRemoveSegmentList.clear();
        mRemoveSegmentList.addAll(mShowRoadRegulationSegmentList);
        mAddSegmentList.clear();

        // When the condition is invisible or its zoom check fails, the add sets stay empty, so
        // everything shown is removed while the cache is kept.
        if (mRoadRegulationCondition.isVisible() && mRoadRegulationCondition.isValidZoom(camera.getTileZoomLevel())) {
            for (String mesh : meshNameList) {
                NTRoadRegulationItem item = mRoadRegulationItemCache.get(mesh);
                if (item == null) {
                    // A mesh already pending as a task is not requested again.
                    if (!hasCreateMeshData(mesh)) {
                        mRoadRegulationRequestMeshSet.add(mesh);
                    }
                    continue;
                }

                // ラベルセット
                mAddLabelList.addAll(item.getRoadRegulatioLabelList());

                // 路線セット
                mAddSegmentList.add(item.getRoadRegulationSegment());
            }
        }

        // データが用意できていないものを生成する
        tryCreateItem(mRequestId);

        // Remove keeps only shown items that are no longer wanted, and add keeps only wanted items
        // not yet shown; both use the shown set from before this frame.
        mRemoveLabelList.removeAll(mAddLabelList);
        mAddLabelList.removeAll(mShowRoadRegulationLabelList);
        // 範囲外のラベルを削除
        for (NTRoadRegulationLabel label : mRemoveLabelList) {
            mImageLabelLayer.removeLabel(label);
        }
        // 範囲内のラベルを追加
        for (NTRoadRegulationLabel label : mAddLabelList) {
            // Clickability is set before adding, so new labels match the current mClickable.
            label.setActive(mClickable);
            mImageLabelLayer.addLabel(label);
        }
        // The shown sets are updated to match what was actually removed from and added to the
        // layers.
        mShowRoadRegulationLabelList.removeAll(mRemoveLabelList);
        mShowRoadRegulationLabelList.addAll(mAddLabelList);

        mRemoveSegmentList.removeAll(mAddSegmentList);
        mAddSegmentList.removeAll(mShowRoadRegulationSegmentList);
        // 範囲外の路線を削除
        for (NTRoadRegulationSegment segment : mRemoveSegmentList) {
            mRoadRegulationLayer.removeSegment(segment);
        }
        // 範囲内の路線を追加
        for (NTRoadRegulationSegment segment : mAddSegmentList) {
            mRoadRegulationLayer.addSegment(segment);
        }
        mShowRoadRegulationSegmentList.removeAll(mRemoveSegmentList);
        mShowRoadRegulationSegmentList.addAll(mAddSegmentList);
    }

    /**
     * Iterator.remove is needed to drop tasks for meshes that scrolled out of view while walking
     * the LinkedList.
     */
    private void checkCreateList(final List<String> meshNameList) {
        // 不要な生成タスクの削除
        Iterator<NTRoadRegulationLoadTask> roadRegulationIterator = mCreateTask.iterator();
        while (roadRegulationIterator.hasNext()) {
            NTRoadRegulationLoadTask task = roadRegulationIterator.next();
            if (!meshNameList.contains(task.getMeshName())) {
                roadRegulationIterator.remove();
            }
        }
    }

    /**
     * A linear scan over pending tasks by mesh name.
     */
    private boolean hasCreateMeshData(String meshName) {
        for (NTRoadRegulationLoadTask task : mCreateTask) {
            if (TextUtils.equals(task.getMeshName(), meshName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * At most one runnable is submitted; the finally block clears the busy flag and requests a
     * frame even if creation throws, so the next frame shows the item and can start the next task.
     */
    private void tryCreateItem(final long requestId) {
        if (!mIsCreatorBussy && !mCreateTask.isEmpty()) {
            mIsCreatorBussy = true;
            mCreatorExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        createRoadRegulationItem(requestId);
                    } finally {
                        mIsCreatorBussy = false;
                        invalidate();
                    }
                }
            });
        }
    }

    /**
     * Each missing mesh either becomes a task from the loader's cached result or is queued as a
     * loader request; a queued mesh stays missing and is looked up again on later frames.
     */
    private void fetchRoadRegulationIfNeeded(long requestId) {
        if (mRoadRegulationRequestMeshSet.size() <= 0) {
            // 追加データ無し
            return;
        }

        // The key is built from the condition's vehicle parameters and mRequestDate, so a change
        // to either leads to different lookups.
        for (String meshName : mRoadRegulationRequestMeshSet) {
            NTRoadRegulationKey key = new NTRoadRegulationKey(mRoadRegulationCondition.getVehicleParam(), mRequestDate);
            NTRoadRegulationMainRequestParam param = new NTRoadRegulationMainRequestParam(meshName, key);
            NTRoadRegulationMainRequestResult result = mRoadRegulationLoader.getMainCacheData(param);
            if (result != null) {
                // キャッシュがある場合
                mCreateTask.add(new NTRoadRegulationLoadTask(requestId, result));
            } else {
                // キャッシュがない場合
                mRoadRegulationLoader.addMainRequestQueue(param);
            }
        }
    }

    /**
     * 道路規制のラベルがクリックされた際に呼び出されるコールバック.
     *
     * @param iconData 道路規制のクリックされたラベルデータ
     */
    @Override
    public void onRoadRegulationLabelClick(NTRoadRegulationLabel iconData) {
        // The tapped label's regulation data goes to the listener, if one is set, and a redraw
        // follows.
        if (mOnRoadRegulationClickListener != null) {
            mOnRoadRegulationClickListener.onClick(iconData.getRegulationData());
        }
        invalidate();
    }

    /**
     * Runs on the executor thread: it takes the queue head under the lock, builds the item outside
     * the lock, then caches or discards it under the lock.
     */
    private void createRoadRegulationItem(long myRequestId) {
        synchronized (this) {
            if (mCreateTask.isEmpty()) {
                return;
            }
            mCreatingTask = mCreateTask.getFirst();
        }

        // A null queue head is removed and nothing is built.
        if (mCreatingTask == null) {
            synchronized (this) {
                mCreateTask.remove(mCreatingTask);
            }
            return;
        }

        // A task from an older request is removed without building anything.
        if (myRequestId != mCreatingTask.getRequestId()) {
            synchronized (this) {
                mCreateTask.remove(mCreatingTask);
            }
            return;
        }

        // The icon map decides which regulation types get a label and which image each uses.
        final NTRoadRegulationIconGroup iconMap = mRoadRegulationCondition.getRoadRegulationIconMap();

        // 要素取得
        final NTAbstractGeoJsonRoot root = mCreatingTask.getMainInfo().getGeoJsonRoot();
        // Line features add their location lists to the mesh's single segment; point features
        // become labels; other feature types are ignored.
        final List<NTAbstractGeoJsonFeature> geoJsonFeatureList = root.getGeoJsonFeatureList();

        final List<NTRoadRegulationLabel> iconList = new ArrayList<>();
        NTRoadRegulationSegment segment = new NTRoadRegulationSegment(mMapGLContext);
        for (NTAbstractGeoJsonFeature feature : geoJsonFeatureList) {
            if (feature instanceof NTRoadRegulationMultiLineFeature) {
                NTRoadRegulationMultiLineFeature multiLine = (NTRoadRegulationMultiLineFeature) feature;
                for (List<NTGeoLocation> locations : multiLine.getMultiLineStringGeometry().getLocationsList()) {
                    segment.addLocations(locations);
                }
            } else if (feature instanceof NTRoadRegulationMultiPointFeature) {
                NTRoadRegulationMultiPointFeature multiPoint = (NTRoadRegulationMultiPointFeature) feature;
                // ラベル生成
                List<NTRoadRegulationData> dataList = convertRoadRegulationIconData(multiPoint);
                for (NTRoadRegulationData data : dataList) {
                    // Regulation types without an icon in the map produce no label.
                    if (!iconMap.hasIconType(data.getRegulationType())) {
                        continue;
                    }
                    NTRoadRegulationLabel label = new NTRoadRegulationLabel(mMapGLContext, mCreatingTask.getMeshName(), data);
                    label.setImageResId(iconMap.getImageResource(data));
                    label.setClickListener(this);
                    iconList.add(label);
                }
            }
        }

        NTRoadRegulationItem item = new NTRoadRegulationItem();
        item.addRoadRegulationLabelList(iconList);
        item.setRoadRegulationSegment(segment);

        synchronized (this) {
            // The item is cached only if no clearCache ran during the build; otherwise it is
            // destroyed. Either way the task leaves the queue.
            if (mRequestId == myRequestId) {
                mRoadRegulationItemCache.put(mCreatingTask.getMeshName(), item);
            } else {
                // リクエストが更新されている場合は生成したアイテムを破棄
                item.destroy();
            }
            mCreateTask.remove(mCreatingTask);
            mCreatingTask = null;
        }
    }

    /**
     * Expands one multipoint feature into one data object per point, each carrying the same
     * regulation properties.
     */
    private List<NTRoadRegulationData> convertRoadRegulationIconData(NTRoadRegulationMultiPointFeature dataSet) {
        List<NTRoadRegulationData> dataList = new ArrayList<>();
        final NTRoadRegulationProperty properties = dataSet.getRoadRegulationProperty();
        final NTMultiPointGeometry geometry = dataSet.getMultiPointGeometry();

        String regulationId = properties.getRegulationId();
        // An empty regulation ID yields no icon data at all.
        if (TextUtils.isEmpty(regulationId)) {
            return dataList;
        }

        // The regulation ID must be a decimal integer; otherwise the feature produces no icon
        // data.
        NTMapDataType.NTRoadRegulationType regulationType;
        try {
            regulationType = NTMapDataType.NTRoadRegulationType.fromCode(Integer.valueOf(regulationId));
        } catch (NumberFormatException e) {
            return dataList;
        }
        String name = properties.getRegulationName();
        String carType = properties.getCarType();
        String height = properties.getHeignt();
        String width = properties.getWidth();
        String weight = properties.getWeight();
        String length = properties.getLength();
        String maxLoad = properties.getMaxLoad();
        // Date and time ranges stay null when the property is absent.
        NTMapDateRange dateRange = null;
        if (properties.getDateRange() != null) {
            NTRegulationRange regulationDateRange = properties.getDateRange();
            dateRange = new NTMapDateRange(regulationDateRange.getStart(), regulationDateRange.getEnd());
        }
        List<String> dayOfWeekList = properties.getDayOfWeekList();

        NTMapTimeRange timeRange = null;
        if (properties.getTimeRange() != null) {
            NTRegulationRange regulationTimeRange = properties.getTimeRange();
            timeRange = new NTMapTimeRange(regulationTimeRange.getStart(), regulationTimeRange.getEnd());
        }

        // Example: three points give three data objects with identical properties and different
        // locations; the range and day-of-week objects are shared among them, not copied.
        List<NTGeoLocation> points = geometry.getLocationList();
        for (NTGeoLocation point : points) {
            NTRoadRegulationData iconData = new NTRoadRegulationData();
            iconData.setLocation(point);
            iconData.setRoadRegulationType(regulationType);
            iconData.setRegulationName(name);
            iconData.setCarType(carType);
            iconData.setHeight(height);
            iconData.setWidth(width);
            iconData.setWeight(weight);
            iconData.setLength(length);
            iconData.setMaxLoad(maxLoad);
            iconData.setDateRange(dateRange);
            iconData.setDayOfWeekList(dayOfWeekList);
            iconData.setTimeRange(timeRange);
            dataList.add(iconData);
        }
        return dataList;
    }
}
