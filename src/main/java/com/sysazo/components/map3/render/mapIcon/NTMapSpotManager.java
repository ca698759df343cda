/*
 * Keeps map-icon labels in step with the meshes being drawn. update drops the labels of meshes
 * that left the view and asks the loader for meshes that are neither shown nor pending. The loader
 * answers with onSuccess, onFailure or onCancel, and each of these removes the meshes from the
 * pending list. onSuccess also builds one label per spot and adds it to the image label layer.
 * meshLabels (shown meshes) and requestingMeshes (pending ones) are shared by these methods, and
 * every method is synchronized on the manager.
 */
package com.sysazo.components.map3.render.mapIcon;

import android.content.Context;

import com.sysazo.components.map3.options.access.loader.INTMapIconLoader;
import com.sysazo.components.map3.render.INTMapEnvironment;
import com.sysazo.components.map3.render.layer.imagelabel.NTMapSpotLabel;
import com.sysazo.components.map3.type.NTZoomRange;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 地図アイコン(マップスポット)を取得・配置管理します。
 */
public class NTMapSpotManager extends NTAbstractMapInformationManager
        implements INTMapIconLoader.NTMapIconRequestListener {

    /**
     * カテゴリごとのアイコン表示設定
     */
    public static class IconCategoryMapInfo {
        /** 表示するズーム範囲. nullの場合は常に表示 */
        public NTZoomRange zoomRange;
    }

    /** 地図アイコンリクエスト処理 */
    private final INTMapIconLoader loader;

    /** 表示するカテゴリ */
    private final Map<String, IconCategoryMapInfo> categoryMap = new LinkedHashMap<>();

    /** メッシュごとに表示中のラベル */
    private final Map<String, List<NTMapSpotLabel>> meshLabels = new HashMap<>();

    /** 通信中のメッシュ */
    private final List<String> requestingMeshes = new ArrayList<>();

    /**
     * While true, update does nothing, but labels already placed stay and loader callbacks still
     * add labels.
     */
    private boolean paused = false;

    public NTMapSpotManager(Context context, NTMapIconRenderable mapIconRenderable, INTMapIconLoader loader) {
        super(context, mapIconRenderable);
        this.loader = loader;
        // With a null loader no listener is registered and update always returns at once.
        if (loader != null) {
            loader.setMapIconRequestListener(this);
        }
    }

    public synchronized void resume() {
        paused = false;
    }

    public synchronized void pause() {
        paused = true;
    }

    public synchronized void destroy() {
        // Iterates over a copy of the keys because removeLabelsOf removes entries from meshLabels
        // during the loop.
        for (String mesh : new ArrayList<>(meshLabels.keySet())) {
            removeLabelsOf(mesh);
        }
        // Forgetting pending meshes lets a later update request them again.
        requestingMeshes.clear();
    }

    /**
     * 描画対象メッシュに合わせてアイコンを更新します。範囲外のメッシュのアイコンは削除し、未取得のメッシュを要求します。
     *
     * @param env      地図環境
     * @param meshKeys 描画対象のメッシュ
     */
    public synchronized void update(INTMapEnvironment env, String[] meshKeys) {
        // A null loader, a paused manager or a null mesh array leaves everything as it is,
        // including labels of meshes no longer drawn.
        if (loader == null || paused || meshKeys == null) {
            return;
        }
        List<String> targets = Arrays.asList(meshKeys);
        // Copy of the key set, since removeLabelsOf changes meshLabels while this loop runs.
        for (String mesh : new ArrayList<>(meshLabels.keySet())) {
            if (!targets.contains(mesh)) {
                removeLabelsOf(mesh);
            }
        }
        // Stale labels are removed even with no categories; only the request step is skipped.
        if (categoryMap.isEmpty()) {
            return;
        }
        List<String> missing = new ArrayList<>();
        for (String mesh : meshKeys) {
            // A mesh is requested only if it is non-null, has no entry in meshLabels (even an
            // empty one from an earlier success) and is not pending. For example, targets [A, B,
            // C] with A shown and B pending give missing = [C].
            if (mesh != null && !meshLabels.containsKey(mesh) && !requestingMeshes.contains(mesh)) {
                missing.add(mesh);
            }
        }
        // Meshes are marked pending only when postMapIcon returns true, so a refused post is tried
        // again on the next update. The zoom sent is the camera's tile zoom level at this moment.
        if (!missing.isEmpty() && loader.postMapIcon(missing, categoryMap, env.getMapGLCamera().getTileZoomLevel())) {
            requestingMeshes.addAll(missing);
        }
    }

    private void removeLabelsOf(String mesh) {
        // Removing the entry first makes an unknown mesh a no-op; the mesh's labels are then taken
        // off the image label layer.
        List<NTMapSpotLabel> labels = meshLabels.remove(mesh);
        if (labels == null) {
            return;
        }
        for (NTMapSpotLabel label : labels) {
            mapIconRenderable.getImageLabelLayer().removeLabel(label);
        }
    }

    @Override
    public synchronized void onSuccess(List<String> meshList, NTMapSpotList mapIconList, List<String> requestedCategoryKeys) {
        // Clears the pending state first, so these meshes leave the pending list even when the
        // response is empty or null.
        requestingMeshes.removeAll(meshList);
        for (String mesh : meshList) {
            // Every returned mesh gets an entry, empty at first, so update treats it as loaded and
            // does not ask for it again while it stays in view, even if no spot falls in it.
            meshLabels.put(mesh, new ArrayList<NTMapSpotLabel>());
        }
        if (mapIconList == null || mapIconList.getItems() == null) {
            return;
        }
        for (NTMapSpot spot : mapIconList.getItems()) {
            List<NTMapSpotLabel> labels = meshLabels.get(spot.getMesh());
            // Skips spots whose mesh was not in this response and spots without a location.
            if (labels == null || spot.getLocation() == null) {
                continue;
            }
            // Each label is placed at the spot's location, added to the layer and recorded under
            // its mesh, so removeLabelsOf can take it away later.
            NTMapSpotLabel label = new NTMapSpotLabel(context, spot.getName(), spot.getSpotId(), null, spot);
            label.moveTo(spot.getLocation());
            mapIconRenderable.getImageLabelLayer().addLabel(label);
            labels.add(label);
        }
    }

    @Override
    public synchronized void onFailure(List<String> meshList) {
        // Failed meshes only leave the pending list and get no entry in meshLabels, so the next
        // update asks for them again.
        requestingMeshes.removeAll(meshList);
    }

    @Override
    public synchronized void onCancel(List<String> meshList) {
        // Handled like a failure: cancelled meshes can be requested again by the next update.
        requestingMeshes.removeAll(meshList);
    }
}
