/*
 * Queues clustering tasks and turns each one into cluster marker data by grouping visible elements
 * whose on-screen pixel distance, at the current zoom, is within the condition's cluster distance.
 * Callers add tasks, poll them, and pass each one to createClusterMarkerDataFromTask. That method
 * either builds clusters from scratch or starts from the previous run's clusters and adjusts them.
 * Both paths sort elements by descending priority, greedily group nearby elements under new leader
 * markers, merge leaders that lie within range, and drop clusters with fewer than two elements.
 * The task queue is shared state guarded by the synchronized methods, and a result is discarded as
 * stale while a task with the same condition is still queued.
 */
package com.sysazo.components.map3.render.manager.clustermarker.tool;

import android.content.Context;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.common.location.NTLocationUtil;
import com.sysazo.components.map3.render.layer.marker.NTMarker;
import com.sysazo.components.map3.render.manager.clustermarker.NTClusterElement;
import com.sysazo.components.map3.render.manager.clustermarker.NTClusterMarkerCondition;
import com.sysazo.components.map3.render.manager.clustermarker.NTClusterMarkerData;
import com.sysazo.components.map3.render.manager.clustermarker.type.INTClusterMarkerImage;
import com.sysazo.components.map3.render.manager.clustermarker.type.NTClusterMarkerImageData;
import com.sysazo.components.map3.util.NTMapUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class NTMarkerClusteringHelper {

    /**
     * Orders elements by cluster priority, highest first, so higher-priority elements are examined
     * first and become the anchor location of the clusters they start.
     */
    private final static Comparator<NTClusterElement> ELEMENT_COMPARATOR = new Comparator<NTClusterElement>() {
        @Override
        public int compare(NTClusterElement lhs, NTClusterElement rhs) {
            return rhs.getClusterPriority() - lhs.getClusterPriority();
        }
    };

    /**
     * Pending tasks in arrival order; read and changed only inside synchronized methods, including
     * createClusteringResult, which scans it to detect stale results.
     */
    private final LinkedList<NTMarkerClusteringTask> mTaskQueue;
    private final Context mContext;
    /**
     * Starts at -1, so the first updateZoomLevel call with any real level reports a change; every
     * pixel distance is computed at this zoom.
     */
    private int mZoomLevel;
    /**
     * Taken once from the context at construction and used only in the meters-per-pixel
     * conversion.
     */
    private int mTileSize;

    public NTMarkerClusteringHelper(Context context) {
        mContext = context;
        mTileSize = NTMapUtils.getTileSize(context);
        mZoomLevel = -1;
        mTaskQueue = new LinkedList<>();
    }

    /**
     * ズームレベルを更新する
     *
     * @param zoomLevel ズームレベル
     * @return 更新に成功した場合trueを返す
     */
    public synchronized boolean updateZoomLevel(int zoomLevel) {
        if (mZoomLevel == zoomLevel) {
            return false;
        }
        mZoomLevel = zoomLevel;
        return true;
    }

    public synchronized boolean addClusteringTask(NTMarkerClusteringTask task) {
        // contains relies on NTMarkerClusteringTask.equals, so a task with an equal condition and
        // equal previous data is not queued twice and false is returned.
        if (mTaskQueue.contains(task)) {
            return false;
        }
        mTaskQueue.add(task);
        return true;
    }

    /**
     * Removes only the first queued task whose condition is the very same object (identity, not
     * equals); any later match stays queued.
     */
    public synchronized void removeClusteringTaskByCondition(NTClusterMarkerCondition condition) {
        for (Iterator<NTMarkerClusteringTask> iterator = mTaskQueue.iterator(); iterator.hasNext(); ) {
            NTMarkerClusteringTask pendingTask = iterator.next();
            if (pendingTask.getClusterMarkerCondition() == condition) {
                iterator.remove();
                return;
            }
        }
    }

    public synchronized NTMarkerClusteringTask pollTask() {
        // Returns the oldest task, or null when the queue is empty.
        return mTaskQueue.poll();
    }

    /**
     * Not synchronized, so it runs on the caller's thread while other threads may add tasks. It
     * returns null for a null task, when a sort fails (the task is queued again), or when a task
     * with the same condition is waiting, because the result would already be outdated.
     */
    public NTMarkerClusteringResult createClusterMarkerDataFromTask(NTMarkerClusteringTask task) {
        if (task == null) {
            return null;
        }
        NTClusterMarkerData previousClusterData = task.getPreviousClusterData();
        NTClusterMarkerCondition condition = task.getClusterMarkerCondition();
        // Without earlier clusters there is nothing to adjust, so clustering starts from scratch.
        if (previousClusterData == null) {
            return createNewClusterData(condition);
        }

        int clusterDistance = condition.getClusterDistance();
        NTClusterMarkerData clusterData = new NTClusterMarkerData(mZoomLevel, clusterDistance, condition.getAllClusterElement(), condition.getOnClusterMarkerClickListener());
        // With clustering off or fewer than two elements no cluster can form, so the data is
        // returned with no cluster added here.
        if (!condition.isClusterEnable() || condition.getAllClusterElement().size() < 2) {
            return createClusteringResult(condition, clusterData);
        }

        // Each previous leader marker is carried over with a copy of its element set. Edits below
        // therefore leave the previous data's sets untouched, and reused leaders keep their marker
        // objects.
        for (NTMarker leaderMarker : previousClusterData.getLeaderMarkerSet()) {
            clusterData.addCluster(leaderMarker, new HashSet<>(previousClusterData.getClusteredElementSet(leaderMarker)));
        }

        if (!clusterData.getLeaderMarkerSet().isEmpty()) {
            List<NTClusterElement> elements = condition.getAllClusterElement();
            try {
                // Sorts the condition's element list in place; if the sort throws, the task is
                // queued again and this run gives up.
                Collections.sort(elements, ELEMENT_COMPARATOR);
            } catch (Exception e) {
                // ソートに失敗した場合はtaskを再登録する
                addClusteringTask(task);
                return null;
            }
            for (int elementsLoop = 0, size = elements.size(); elementsLoop < size; elementsLoop++) {
                NTClusterElement element = elements.get(elementsLoop);
                // An element already in a carried-over cluster stays only while it is visible and
                // within range of its leader. A cluster left with fewer than two elements is
                // dissolved.
                Map.Entry<NTMarker, Set<NTClusterElement>> targetCluster = clusterData.getOwnCluster(element);
                if (targetCluster != null) {
                    NTMarker targetLeader = targetCluster.getKey();
                    int distance = calcPixelDistance(targetLeader.getLocation(), element.getLocation());
                    if (!element.isVisible() || distance > clusterDistance) {
                        clusterData.removeElementFromExistCluster(targetLeader, element);
                        if (targetCluster.getValue().size() < 2) {
                            clusterData.removeCluster(targetLeader);
                        }
                    }
                    continue;
                }
                if (!element.isVisible()) {
                    continue;
                }
                // A visible, unclustered element joins only the first existing leader within
                // range, in the set's iteration order.
                for (NTMarker leaderMarker : clusterData.getLeaderMarkerSet()) {
                    int distance = calcPixelDistance(leaderMarker.getLocation(), element.getLocation());
                    if (distance <= clusterDistance) {
                        clusterData.addElementToExistCluster(leaderMarker, element);
                        break;
                    }
                }
            }
        }

        // Elements the cluster data reports as remaining are grouped greedily into new clusters,
        // in the same way as in createNewClusterData.
        List<NTClusterElement> remainList = new ArrayList<>(clusterData.getRemainElementSet());
        try {
            Collections.sort(remainList, ELEMENT_COMPARATOR);
        } catch (Exception e) {
            // ソートに失敗した場合はtaskを再登録する
            addClusteringTask(task);
            return null;
        }
        for (int i = 0, size = remainList.size(); i < size; i++) {
            Set<NTClusterElement> clusterElementSet = new HashSet<>();
            NTClusterElement clusterElement = remainList.get(i);
            if (!clusterElement.isVisible()) {
                continue;
            }
            // Only later elements are compared, so each pair is tested once and the earlier,
            // higher-priority element anchors the cluster.
            for (int j = i + 1; j < size; j++) {
                NTClusterElement targetElement = remainList.get(j);
                if (!targetElement.isVisible()) {
                    continue;
                }
                int distance = calcPixelDistance(clusterElement.getLocation(), targetElement.getLocation());
                if (distance <= clusterDistance) {
                    clusterElementSet.add(targetElement);
                }
            }
            if (!clusterElementSet.isEmpty()) {
                clusterElementSet.add(clusterElement);
                // The new leader marker sits at the anchor element's location.
                NTMarker clusterMarker = new NTMarker(mContext);
                clusterMarker.setLocation(clusterElement.getLocation());
                clusterData.addCluster(clusterMarker, clusterElementSet);

                // Removing the grouped elements shrinks the list, so size drops by the same count
                // and i steps back to reread the slot that now holds the next element. Example:
                // with [A, B, C, D] and A near C, the cluster is {A, C}, the list becomes [B, D],
                // size becomes 2, and i returns to 0, so B is examined next.
                size -= clusterElementSet.size();
                // リストから削除
                remainList.removeAll(clusterElementSet);
                i--;
            }
        }

        // Merge pass over a snapshot of the leaders. Clusters under two elements are removed, and
        // any later leader within range of an earlier one has its elements moved into the earlier
        // cluster and is then removed.
        List<NTMarker> leaderList = new ArrayList<>(clusterData.getLeaderMarkerSet());
        int leaderListSize = leaderList.size();
        for (int i = 0; i < leaderListSize; i++) {
            NTMarker leaderMarker = leaderList.get(i);
            if (leaderMarker == null) {
                continue;
            }
            Set<NTClusterElement> elementSet = clusterData.getClusteredElementSet(leaderMarker);
            if (elementSet == null) {
                continue;
            }
            if (elementSet.size() < 2) {
                clusterData.removeCluster(leaderMarker);
                continue;
            }
            for (int j = i + 1; j < leaderListSize; j++) {
                NTMarker targetMarker = leaderList.get(j);
                if (targetMarker == null) {
                    continue;
                }
                Set<NTClusterElement> targetElementSet = clusterData.getClusteredElementSet(targetMarker);
                if (targetElementSet == null) {
                    continue;
                }
                if (targetElementSet.size() < 2) {
                    clusterData.removeCluster(targetMarker);
                    continue;
                }
                // Distance is measured between leader locations, not member elements, and a merge
                // does not move the surviving leader.
                int distance = calcPixelDistance(leaderMarker.getLocation(), targetMarker.getLocation());
                if (distance <= clusterDistance) {
                    clusterData.getClusteredElementSet(leaderMarker).addAll(clusterData.getClusteredElementSet(targetMarker));
                    clusterData.removeCluster(targetMarker);
                }
            }
        }

        // Icons are chosen by element count. A leader whose count equals its count in the previous
        // data keeps its current bitmap and gravity.
        INTClusterMarkerImage markerImageAsset = condition.getClusterMarkerImageAsset();
        if (markerImageAsset != null) {
            for (NTMarker leaderMarker : clusterData.getLeaderMarkerSet()) {
                int clusterSize = clusterData.getClusteredElementSet(leaderMarker).size();
                Set<NTClusterElement> clusterElementSet = previousClusterData.getClusteredElementSet(leaderMarker);
                if (clusterElementSet != null && clusterElementSet.size() == clusterSize) {
                    continue;
                }
                NTClusterMarkerImageData imageData = markerImageAsset.getMarkerImageData(clusterSize);
                leaderMarker.setNormalBitmap(imageData.getMarkerBitmap());
                leaderMarker.setGravity(imageData.getGravity());
            }
        }

        return createClusteringResult(condition, clusterData);
    }

    /**
     * Clusters all elements from nothing by sorting by priority, grouping greedily, merging
     * leaders, then giving every leader an icon. The sort and removeAll act on the list object
     * returned by the condition.
     */
    private NTMarkerClusteringResult createNewClusterData(NTClusterMarkerCondition condition) {
        List<NTClusterElement> newClusterElement = condition.getAllClusterElement();
        int clusterDistance = condition.getClusterDistance();
        NTClusterMarkerData clusterData = new NTClusterMarkerData(mZoomLevel, clusterDistance, newClusterElement, condition.getOnClusterMarkerClickListener());
        if (!condition.isClusterEnable() || newClusterElement.size() < 2) {
            return createClusteringResult(condition, clusterData);
        }
        try {
            // If the sort throws, a new task with no previous data is queued, so the retry also
            // builds from scratch.
            Collections.sort(newClusterElement, ELEMENT_COMPARATOR);
        } catch (Exception e) {
            // ソートに失敗した場合はtaskを再登録する
            addClusteringTask(new NTMarkerClusteringTask(condition, null));
            return null;
        }
        for (int i = 0, size = newClusterElement.size(); i < size; i++) {
            Set<NTClusterElement> clusterElementSet = new HashSet<>();
            NTClusterElement clusterElement = newClusterElement.get(i);
            if (!clusterElement.isVisible()) {
                continue;
            }
            for (int j = i + 1; j < size; j++) {
                NTClusterElement targetElement = newClusterElement.get(j);
                if (!targetElement.isVisible()) {
                    continue;
                }
                if (calcPixelDistance(clusterElement.getLocation(), targetElement.getLocation()) <= clusterDistance) {
                    clusterElementSet.add(targetElement);
                }
            }
            if (!clusterElementSet.isEmpty()) {
                clusterElementSet.add(clusterElement);
                NTMarker clusterMarker = new NTMarker(mContext);
                clusterMarker.setLocation(clusterElement.getLocation());
                clusterData.addCluster(clusterMarker, clusterElementSet);

                size -= clusterElementSet.size();

                // リストから削除
                newClusterElement.removeAll(clusterElementSet);
                i--;
            }
        }
        List<NTMarker> leaderList = new ArrayList<>(clusterData.getLeaderMarkerSet());
        int leaderListSize = leaderList.size();
        for (int i = 0; i < leaderListSize; i++) {
            NTMarker leaderMarker = leaderList.get(i);
            if (leaderMarker == null) {
                continue;
            }
            Set<NTClusterElement> elementSet = clusterData.getClusteredElementSet(leaderMarker);
            if (elementSet == null) {
                continue;
            }
            if (elementSet.size() < 2) {
                clusterData.removeCluster(leaderMarker);
                continue;
            }
            for (int j = i + 1; j < leaderListSize; j++) {
                NTMarker targetMarker = leaderList.get(j);
                if (targetMarker == null) {
                    continue;
                }
                Set<NTClusterElement> targetElementSet = clusterData.getClusteredElementSet(targetMarker);
                if (targetElementSet == null) {
                    continue;
                }
                if (targetElementSet.size() < 2) {
                    clusterData.removeCluster(targetMarker);
                    continue;
                }
                int distance = calcPixelDistance(leaderMarker.getLocation(), targetMarker.getLocation());
                if (distance <= clusterDistance) {
                    clusterData.getClusteredElementSet(leaderMarker).addAll(clusterData.getClusteredElementSet(targetMarker));
                    clusterData.removeCluster(targetMarker);
                }
            }
        }
        INTClusterMarkerImage markerImageAsset = condition.getClusterMarkerImageAsset();
        if (markerImageAsset != null) {
            for (NTMarker leaderMarker : clusterData.getLeaderMarkerSet()) {
                // Every leader here is new, so each one gets an icon for its element count.
                NTClusterMarkerImageData imageData = markerImageAsset.getMarkerImageData(clusterData.getClusteredElementSet(leaderMarker).size());
                leaderMarker.setNormalBitmap(imageData.getMarkerBitmap());
                leaderMarker.setGravity(imageData.getGravity());
            }
        }
        return createClusteringResult(condition, clusterData);
    }

    /**
     * Shares the helper's monitor with the queue methods; the condition is matched by identity
     * (==), not equals.
     */
    private synchronized NTMarkerClusteringResult createClusteringResult(NTClusterMarkerCondition condition, NTClusterMarkerData clusterData) {
        //結果のClusteringConditionが、TaskQueueにあるタスクのClusteringConditionと一致した場合、陳腐なTaskであるためnullを返す。
        for (NTMarkerClusteringTask task : mTaskQueue) {
            if (task.getClusterMarkerCondition() == condition) {
                return null;
            }
        }
        return new NTMarkerClusteringResult(condition, clusterData);
    }

    /**
     * Converts the ground distance between two locations into screen pixels at the current zoom,
     * using the meters-per-pixel scale at fromLocation. Example: 150 m at 10 m per pixel gives 15,
     * and any fraction is truncated.
     */
    private int calcPixelDistance(NTGeoLocation fromLocation, NTGeoLocation toLocation) {
        if (fromLocation == null || toLocation == null || !fromLocation.existValue() || !toLocation.existValue()) {
            // A missing or empty location yields Integer.MAX_VALUE, so the pair fails the distance
            // checks unless the threshold is itself Integer.MAX_VALUE.
            return Integer.MAX_VALUE;
        }
        float metersPerPixel = NTMapUtils.getMetersPerPixel(fromLocation, mZoomLevel, mTileSize);
        double distance = NTLocationUtil.calcDistance(fromLocation, toLocation);
        return (int) (distance / metersPerPixel);
    }
}
