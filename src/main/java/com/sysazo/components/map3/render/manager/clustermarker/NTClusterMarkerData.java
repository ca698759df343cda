/*
 * Snapshot of one clustering result for a zoom level and pixel distance. It holds a copy of all
 * elements plus an insertion-ordered map from each leader marker to the set of elements that
 * leader stands for. Elements in no set count as remaining and keep their own markers, so the
 * displayed markers are the leaders plus the remaining markers. The object registers itself as
 * click listener on each leader it adds, and on a leader click it reports the clustered elements
 * with their bounding region. Lookups by element scan every cluster, so their cost grows with the
 * number of clusters.
 */
package com.sysazo.components.map3.render.manager.clustermarker;

import com.sysazo.components.common.location.NTCoordinateRegion;
import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.map3.render.layer.marker.NTMarker;
import com.sysazo.components.map3.util.NTMapUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * クラスターデータクラス
 */
public class NTClusterMarkerData implements NTMarker.NTOnMarkerClickListener {

    private final Map<NTMarker, Set<NTClusterElement>> mClusterMap;

    private final NTClusterMarkerCondition.NTOnClusterMarkerClickListener mClickListener;

    private final int mZoomLevel;

    private final int mClusterDistance;

    private final List<NTClusterElement> mAllElements;

    public NTClusterMarkerData(int zoomLevel,
                               int clusterDistance,
                               Collection<NTClusterElement> allElements,
                               NTClusterMarkerCondition.NTOnClusterMarkerClickListener listener) {
        mZoomLevel = zoomLevel;
        mClusterDistance = clusterDistance;
        mClusterMap = new LinkedHashMap<>();
        // Copying freezes the element list at construction, so elements added to the condition
        // later count as neither clustered nor remaining here.
        mAllElements = new ArrayList<>(allElements);
        mClickListener = listener;
    }

    public int getZoomLevel() {
        return mZoomLevel;
    }

    public int getClusterDistance() {
        return mClusterDistance;
    }

    public void addCluster(NTMarker leader, Set<NTClusterElement> controllers) {
        // The set is stored by reference, so changes made later through the add and remove element
        // methods also alter the caller's set.
        mClusterMap.put(leader, controllers);
        leader.setOnMarkerClickListener(this);
    }

    public void removeCluster(NTMarker leader) {
        // Detaching first stops a leader that leaves this data from still reporting clicks through
        // it.
        leader.setOnMarkerClickListener(null);
        mClusterMap.remove(leader);
    }

    public void addElementToExistCluster(NTMarker leader, NTClusterElement element) {
        if (mClusterMap.get(leader) == null) {
            return;
        }
        mClusterMap.get(leader).add(element);
    }

    public void removeElementFromExistCluster(NTMarker leader, NTClusterElement element) {
        if(mClusterMap.get(leader) == null) {
            return;
        }
        mClusterMap.get(leader).remove(element);
    }

    public Set<NTMarker> getLeaderMarkerSet() {
        // Returns the live key view in insertion order, not a copy.
        return mClusterMap.keySet();
    }

    public boolean isClustered(NTClusterElement element) {
        for (Set<NTClusterElement> clustered : mClusterMap.values()) {
            if (clustered.contains(element)) {
                return true;
            }
        }
        return false;
    }

    public Map.Entry<NTMarker, Set<NTClusterElement>> getOwnCluster(NTClusterElement element) {
        for (Map.Entry<NTMarker, Set<NTClusterElement>> entry : mClusterMap.entrySet()) {
            if (entry.getValue().contains(element)) {
                return entry;
            }
        }
        return null;
    }

    public Set<NTClusterElement> getClusteredElementSet(NTMarker leader) {
        return  mClusterMap.get(leader);
    }


    public Set<NTClusterElement> getRemainElementSet() {
        // Built from a fresh HashSet on each call: e.g. with five elements and one cluster holding
        // two of them, three remain.
        Set<NTClusterElement> remain = new HashSet<>(mAllElements);
        for (Set<NTClusterElement> clustered : mClusterMap.values()) {
            remain.removeAll(clustered);
        }
        return remain;
    }

    public Set<NTMarker> getRemainElementMarkerSet() {
        Set<NTMarker> markers = new HashSet<>();
        for (NTClusterElement element : getRemainElementSet()) {
            markers.add(element.getMarker());
        }
        return markers;
    }

    @Override
    public void onMarkerClick(NTMarker marker) {
        if (mClickListener == null) {
            return;
        }
        final Set<NTClusterElement> clustered = mClusterMap.get(marker);
        // A leader with no recorded set, or with an empty one, is reported as an unclustered click
        // with both arguments null.
        if (clustered == null || clustered.isEmpty()) {
            mClickListener.onClusterMarkerClick(null, null);
        } else {
            final List<NTGeoLocation> geoLocations = new ArrayList<>();
            for (NTClusterElement element : clustered) {
                geoLocations.add(element.getLocation());
            }
            final NTCoordinateRegion bound = NTMapUtils.getBoundingRegion(geoLocations);
            // Passes a copy of the set so the listener cannot change this cluster.
            mClickListener.onClusterMarkerClick(new ArrayList<>(clustered), bound);
        }
    }

    @Override
    public void onMarkerDrag(NTMarker marker, float newX, float newY) {
    }

    @Override
    public void onMarkerDragCancel(NTMarker marker) {
    }

    @Override
    public void onMarkerDragEnd(NTMarker marker) {
    }

    @Override
    public void onMarkerDragStart(NTMarker marker) {
    }
}
