/*
 * Keeps text labels for map spots per visible mesh, built in stages. Each update call with a GL
 * handle looks up loader results for visible meshes and queues render tasks for them. A single
 * background thread runs one queued task at a time and produces object data. Then one data entry
 * is turned into labels per call and stored in an LRU cache keyed by mesh. Evicted or discarded
 * items go on a dispose list, which is only emptied inside update, where a GL handle exists. State
 * shared with the background thread is guarded by this instance's monitor.
 */
package com.sysazo.components.map3.render.manager.mapspot.helper;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;

import com.sysazo.components.map3.config.NTMapDataType;
import com.sysazo.components.map3.options.access.loader.INTMapSpotLoader;
import com.sysazo.components.map3.options.access.loader.common.value.mapspot.NTMapSpotKey;
import com.sysazo.components.map3.options.access.loader.common.value.mapspot.parse.NTMapSpot;
import com.sysazo.components.map3.options.access.loader.common.value.mapspot.request.NTMapSpotMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.mapspot.request.NTMapSpotMainRequestResult;
import com.sysazo.components.map3.render.NTMapGLContext;
import com.sysazo.components.map3.render.layer.mapspot.NTMapSpotLetteringLabel;
import com.sysazo.components.map3.render.layer.texture.NTTexBitmapHandler;
import com.sysazo.components.map3.render.layer.texture.NTTexture;
import com.sysazo.components.map3.render.layer.texture.NTTextureHandler;
import com.sysazo.components.map3.render.manager.mapspot.INTMapSpotLetteringManager;
import com.sysazo.components.map3.render.manager.mapspot.tool.NTMapSpotLetteringRenderer;
import com.sysazo.components.map3.render.manager.mapspot.tool.NTMapSpotLetteringRendererTask;
import com.sysazo.components.map3.render.manager.mapspot.type.NTMapSpotLetteringItem;
import com.sysazo.components.map3.render.manager.mapspot.type.NTMapSpotLetteringObject;
import com.sysazo.components.map3.render.manager.mapspot.type.NTMapSpotLetteringObjectsData;
import com.sysazo.components.map3.util.NTLruCache;

import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.microedition.khronos.opengles.GL11;

public class NTMapSpotLetteringHelper implements NTMapSpotLetteringLabel.NTOnMapSpotLetteringLabelClickListener {

    /**
     * The cache starts with room for a single mesh; update raises the capacity on every call
     * through jumpUpCapacity.
     */
    private static final int DEFAULT_CACHE_SIZE = 1;
    /**
     * Multiplies the visible mesh count: 6 current meshes ask for a capacity of 12.
     */
    private static final float DEFAULT_CACHE_JUMP_UP_SCALE = 2.0f;

    private static final int POINT_DEFAULT_SIZE = 5;

    /**
     * One thread runs renders in order, and mIsRendererBusy keeps at most one submission in
     * flight.
     */
    private final ExecutorService mRendererExecutor = Executors.newSingleThreadExecutor();
    /**
     * Volatile because the executor thread clears it while update reads and sets it.
     */
    private volatile boolean mIsRendererBusy = false;

    /**
     * The point diameter is 5 scaled by display density and cut to an int. With density 3.0 it is
     * 15 px; with density 1.5, 7.5 becomes 7.
     */
    private final int mPointSize;

    /**
     * Items whose textures wait for release, since disposal needs the GL handle that only update
     * receives.
     */
    private final List<NTMapSpotLetteringItem> mDisposeCacheItemList = new LinkedList<>();

    private NTMapGLContext mMapGLContext;

    private INTMapSpotLoader mLoader;

    private NTLruCache<String, NTMapSpotLetteringItem> mDrawDataCache;
    /**
     * Insertion order is kept, so tryRendererTaskAsync always takes the oldest queued task first.
     */
    private final Set<NTMapSpotLetteringRendererTask> mRendererTaskSet = new LinkedHashSet<>();
    /**
     * Rendered data waiting to become labels; only the head entry is converted on each update.
     */
    private List<NTMapSpotLetteringObjectsData> mCreateObjectsDataList = new LinkedList<>();
    private INTMapSpotLetteringManager mMapSpotLetteringManager;
    private NTMapSpotLetteringRenderer mMapSpotLetteringRenderer;

    private boolean mClickable = false;
    private NTTexture mPointTexture;

    public NTMapSpotLetteringHelper(NTMapGLContext mMapGLContext, INTMapSpotLetteringManager mapSpotLetteringManager, INTMapSpotLoader loader) {
        this.mMapGLContext = mMapGLContext;
        this.mMapSpotLetteringManager = mapSpotLetteringManager;
        this.mLoader = loader;
        this.mMapSpotLetteringRenderer = new NTMapSpotLetteringRenderer();
        this.mDrawDataCache = new NTLruCache<>(DEFAULT_CACHE_SIZE);
        this.mDrawDataCache.setListener(createOnLeavedCacheListener());
        this.mPointSize = (int) (POINT_DEFAULT_SIZE * mMapGLContext.getResources().getDisplayMetrics().density);
    }

    /**
     * Eviction cannot free textures without a GL handle, so the evicted item is only queued here.
     */
    private NTLruCache.NTOnLeavedEntryListener<String, NTMapSpotLetteringItem> createOnLeavedCacheListener() {
        return new NTLruCache.NTOnLeavedEntryListener<String, NTMapSpotLetteringItem>() {

            @Override
            public void onLeavedEntry(Map.Entry<String, NTMapSpotLetteringItem> eldest) {
                mDisposeCacheItemList.add(eldest.getValue());
            }
        };
    }

    /**
     * Clearing the reference makes the next update build a new point texture.
     */
    public void onUnload() {
        this.mPointTexture = null;
    }

    /**
     * Stops the executor from taking new tasks; a task that is already running may still finish.
     */
    public void destroy() {
        mRendererExecutor.shutdown();
    }

    /**
     * Cached items are moved to the dispose list before the cache is cleared, so their textures
     * are released on the next update.
     */
    public synchronized void clearCache() {
        clearCreateDataList();
        this.mRendererTaskSet.clear();

        for (Map.Entry<String, NTMapSpotLetteringItem> entry : mDrawDataCache.entrySet()) {
            mDisposeCacheItemList.add(entry.getValue());
        }
        this.mDrawDataCache.clear();
    }

    private void clearCreateDataList() {
        for (NTMapSpotLetteringObjectsData data : mCreateObjectsDataList) {
            disposeCreateData(data);
        }
        this.mCreateObjectsDataList.clear();
    }

    /**
     * Recycles the bitmaps drawn from views, then wraps any labels already created in an item so
     * their textures are freed in update.
     */
    private void disposeCreateData(NTMapSpotLetteringObjectsData data) {
        // Viewから生成したBitmapのクリーン.
        for (NTMapSpotLetteringObject object : data.getOriginalObjectList()) {
            for (Map.Entry<NTMapDataType.NTMapSpotLetteringLabelType,
                    Bitmap> entry : object.getViewBitmapMap().entrySet()) {
                entry.getValue().recycle();
            }
        }

        // 生成済みテクスチャの破棄予約.
        List<NTMapSpotLetteringLabel> createdLabelList = data.getCreatedLabelList();
        if (!createdLabelList.isEmpty()) {
            NTMapSpotLetteringItem item = new NTMapSpotLetteringItem();
            item.setLabelList(createdLabelList);
            this.mDisposeCacheItemList.add(item);
        }
    }

    public synchronized NTMapSpotLetteringItem getCacheData(String currentMesh) {
        return this.mDrawDataCache.get(currentMesh);
    }

    /**
     * Returns early when nothing changes, to avoid walking every cached label; new labels take
     * mClickable in createDrawItem.
     */
    public synchronized void setClickable(boolean clickable) {
        if (this.mClickable == clickable) {
            return;
        }
        this.mClickable = clickable;
        for (Map.Entry<String, NTMapSpotLetteringItem> entry : mDrawDataCache.entrySet()) {
            List<NTMapSpotLetteringLabel> labels = entry.getValue().getLabelList();
            for (NTMapSpotLetteringLabel label : labels) {
                label.setClickable(mClickable);
            }
        }
    }

    /**
     * Recomputes route emphasis and along-route state for each cached label, with the same manager
     * calls used for new labels.
     */
    public synchronized void onUpdateRoute() {
        for (Map.Entry<String, NTMapSpotLetteringItem> entry : mDrawDataCache.entrySet()) {
            List<NTMapSpotLetteringLabel> labels = entry.getValue().getLabelList();
            for (NTMapSpotLetteringLabel label : labels) {
                label.setAlongRouteEmphasisEnabled(mMapSpotLetteringManager.isAlongRouteEmphasisEnable());
                label.setAlongRoute(mMapSpotLetteringManager.requestCheckAlongRoute(label.getGeoLocation()));
            }
        }
    }

    /**
     * The point texture comes first because createDrawItem passes it on. Pending disposals run
     * next, while the GL handle is at hand. Then missing meshes are requested, entries for meshes
     * out of view are pruned, at most one render is started and at most one data entry is
     * converted.
     */
    public synchronized void update(GL11 gl, NTTextureHandler textureHandler, long requestId, List<String> currentMeshList) {
        if (this.mPointTexture == null) {
            this.mPointTexture = createPointTexture(gl);
        }

        // メモリの開放.
        if (!mDisposeCacheItemList.isEmpty()) {
            for (NTMapSpotLetteringItem item : mDisposeCacheItemList) {
                item.dispose(gl);
            }
            mDisposeCacheItemList.clear();
        }

        // Runs before any put in this call, so the meshes in view fit: 4 meshes give a capacity of
        // 8.
        this.mDrawDataCache.jumpUpCapacity((int) (currentMeshList.size() * DEFAULT_CACHE_JUMP_UP_SCALE));

        fetchMainRequestIfNeeded(currentMeshList);
        checkRendererTaskList(currentMeshList);
        checkCreateList(currentMeshList);
        tryRendererTaskAsync(requestId);
        tryCreateDrawItem(gl, requestId, textureHandler);
    }

    /**
     * Skips meshes that are cached, being created or waiting to render. Others use the loader's
     * cached result if it has one, or are queued as a request that a later update will find once
     * it is loaded.
     */
    private void fetchMainRequestIfNeeded(List<String> currentMeshList) {
        NTMapSpotKey key = mMapSpotLetteringManager.getMapSpotKey();
        for (String mesh : currentMeshList) {
            if (hasMesh(mesh)) {
                continue;
            }
            NTMapSpotMainRequestParam param = new NTMapSpotMainRequestParam(mesh, key);
            NTMapSpotMainRequestResult mainResult = mLoader.getMainCacheData(param);
            if (mainResult != null) {
                this.mRendererTaskSet.add(new NTMapSpotLetteringRendererTask(mesh, mainResult
                        , mMapSpotLetteringManager.getStyleMapper()));
            } else {
                mLoader.addMainRequestQueue(param);
            }
        }
    }

    /**
     * A mesh counts as present if it is cached, has data waiting, has a queued task or is pending
     * in the renderer.
     */
    private boolean hasMesh(String mesh) {
        if (this.mDrawDataCache.containsKey(mesh)) {
            return true;
        }
        for (NTMapSpotLetteringObjectsData data : mCreateObjectsDataList) {
            if (TextUtils.equals(data.getMesh(), mesh)) {
                return true;
            }
        }
        return isWaitingRendererMesh(mesh);
    }

    private boolean isWaitingRendererMesh(String mesh) {
        for (NTMapSpotLetteringRendererTask task : mRendererTaskSet) {
            if (TextUtils.equals(task.getMesh(), mesh)) {
                return true;
            }
        }
        return this.mMapSpotLetteringRenderer.isWaitingRendererTask(mesh);
    }

    /**
     * Drops queued tasks for meshes that left the view; a task already handed to the renderer is
     * not touched here.
     */
    private void checkRendererTaskList(List<String> currentMeshList) {
        Iterator<NTMapSpotLetteringRendererTask> iterator = this.mRendererTaskSet.iterator();
        while (iterator.hasNext()) {
            NTMapSpotLetteringRendererTask task = iterator.next();
            if (!currentMeshList.contains(task.getMesh())) {
                iterator.remove();
            }
        }
    }

    /**
     * Data for meshes no longer in view is disposed before removal, so its bitmaps are recycled
     * and its textures queued for release.
     */
    private void checkCreateList(List<String> currentMeshList) {
        Iterator<NTMapSpotLetteringObjectsData> iterator = mCreateObjectsDataList.iterator();
        while (iterator.hasNext()) {
            NTMapSpotLetteringObjectsData data = iterator.next();
            if (!currentMeshList.contains(data.getMesh())) {
                disposeCreateData(data);
                iterator.remove();
            }
        }
    }

    /**
     * Nothing starts while a render is in flight, when no task is queued, or while the renderer
     * still holds a task.
     */
    private void tryRendererTaskAsync(final long requestId) {
        if (this.mIsRendererBusy) {
            return;
        }

        if (this.mRendererTaskSet.isEmpty()) {
            return;
        }

        if (this.mMapSpotLetteringRenderer.hasRendererTask()) {
            return;
        }

        // Set before submission, so a following update cannot submit a second render meanwhile.
        this.mIsRendererBusy = true;

        // タスクの登録.
        Iterator<NTMapSpotLetteringRendererTask> iterator = this.mRendererTaskSet.iterator();
        // The first element is the oldest task; it is removed so it will not be submitted twice.
        NTMapSpotLetteringRendererTask rendererTask = iterator.next();
        iterator.remove();
        this.mMapSpotLetteringRenderer.addRendererTask(rendererTask);

        this.mRendererExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // Rendering runs outside the monitor so update is not blocked; only the append to
                // the list takes the lock.
                final NTMapSpotLetteringObjectsData data = mMapSpotLetteringRenderer.createMapSpotLetteringTask(requestId);
                synchronized (NTMapSpotLetteringHelper.this) {
                    if (data != null) {
                        mCreateObjectsDataList.add(data);
                    }
                }
                // Clearing the flag and asking for a redraw lets the next frame start another task
                // and convert this data.
                mIsRendererBusy = false;
                mMapSpotLetteringManager.requestInvalidate();
            }
        });
    }

    /**
     * Each redraw request leads to another update, which handles the next entry in the list.
     */
    private void tryCreateDrawItem(GL11 gl, long requestId, NTTextureHandler textureHandler) {
        if (mCreateObjectsDataList.isEmpty()) {
            return;
        }

        // 作成.
        createDrawItem(gl, requestId, textureHandler);
        this.mMapSpotLetteringManager.requestInvalidate();
    }

    private void createDrawItem(GL11 gl, long requestId, NTTextureHandler textureHandler) {
        // Only the head is handled per call, which spreads texture creation across frames.
        final NTMapSpotLetteringObjectsData data = mCreateObjectsDataList.get(0);
        // Data rendered for another request is dropped. For example, data built with id 3 is
        // disposed and removed when update now passes 4.
        if (data == null || requestId != data.getRequestId()) {
            if (data != null) {
                disposeCreateData(data);
            }
            mCreateObjectsDataList.remove(data);
            return;
        }

        // On false the data stays at the head and is tried again on the next update.
        if (!data.convertObjectToLabel(gl, mMapGLContext, mPointTexture, textureHandler)) {
            return;
        }

        // Each new label takes the helper as its click listener and the current clickable,
        // animation and route settings.
        List<NTMapSpotLetteringLabel> labels = data.getCreatedLabelList();
        for (NTMapSpotLetteringLabel label : labels) {
            label.setClickListener(this);
            label.setClickable(mClickable);
            label.setAnimationEnabled(mMapSpotLetteringManager.isAnimationEnable());
            label.setAlongRouteEmphasisEnabled(mMapSpotLetteringManager.isAlongRouteEmphasisEnable());
            label.setAlongRoute(mMapSpotLetteringManager.requestCheckAlongRoute(label.getGeoLocation()));
        }

        NTMapSpotLetteringItem item = new NTMapSpotLetteringItem();
        item.setLabelList(labels);
        // The put may evict the eldest mesh, which the listener sends to the dispose list.
        this.mDrawDataCache.put(data.getMesh(), item);
        this.mCreateObjectsDataList.remove(data);
    }

    /**
     * Clicks from every label are passed on to the manager.
     */
    @Override
    public void onMapSpotLetteringClick(NTMapSpot mapSpot) {
        mMapSpotLetteringManager.onMapSpotLetteringClick(mapSpot);
    }

    /**
     * Draws an anti-aliased white circle that fills a square bitmap and builds the texture from
     * it; the bitmap is recycled right after the NTTexture is built.
     */
    private NTTexture createPointTexture(GL11 gl) {
        Bitmap bitmap = Bitmap.createBitmap(mPointSize, mPointSize, NTTexBitmapHandler.BITMAP_CONFIG);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(mPointSize / 2f, mPointSize / 2f, mPointSize / 2f, paint);
        NTTexture texture = new NTTexture(gl, bitmap);
        bitmap.recycle();
        return texture;
    }
}
