/*
 * Parses traffic congestion GeoJSON text into up to two root objects, one from VICS data and one
 * from probe data, and holds them read-only. The private constructor is reached only through three
 * factories: createAll needs both inputs, while createVics and createProbe fill one root and leave
 * the other null. Each factory returns null instead of throwing when input is empty or cannot be
 * parsed. Callers must therefore check the result and, for the single-source factories, which
 * getter is non-null.
 */
package com.sysazo.components.map3.options.access.loader.common.value.trafficcongestion;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sysazo.components.map3.options.access.loader.common.value.trafficcongestion.parse.NTTrafficCongestionTypeAdapter;
import com.sysazo.components.map3.render.manager.common.type.NTAbstractGeoJsonFeature;
import com.sysazo.components.map3.render.manager.common.type.NTAbstractGeoJsonRoot;

/**
 * 渋滞情報メイン情報.<br>
 */
public class NTTrafficCongestionMainInfo {

    /** VICSのGeoJsonルートオブジェクト */
    private final NTAbstractGeoJsonRoot mVicsGeoJsonRoot;
    /** ProbeInfoのGeoJsonルートオブジェクト */
    private final NTAbstractGeoJsonRoot mProbeGeoJsonRoot;

    /**
     * コンストラクタ(privateのみ).<br>
     *
     * @param vicsGeoJsonRoot  VICSのGeoJsonルートオブジェクト
     * @param probeGeoJsonRoot ProbeInfoのGeoJsonルートオブジェクト
     */
    private NTTrafficCongestionMainInfo(
            final NTAbstractGeoJsonRoot vicsGeoJsonRoot,
            final NTAbstractGeoJsonRoot probeGeoJsonRoot) {
        mVicsGeoJsonRoot = vicsGeoJsonRoot;
        mProbeGeoJsonRoot = probeGeoJsonRoot;
    }

    /**
     * VICSのGeoJsonルートオブジェクトを取得する.<br>
     *
     * @return GeoJsonルートオブジェクト
     */
    public NTAbstractGeoJsonRoot getVicsGeoJsonRoot() {
        return mVicsGeoJsonRoot;
    }

    /**
     * ProbeInfoのGeoJsonルートオブジェクトを取得する.<br>
     *
     * @return GeoJsonルートオブジェクト
     */
    public NTAbstractGeoJsonRoot getProbeGeoJsonRoot() {
        return mProbeGeoJsonRoot;
    }

    /**
     * 渋滞情報メインインスタンスを生成する.<br>
     *
     * @param vicsJson  GeoJsonのVICSデータ
     * @param probeJson GeoJsonのProbeデータ
     * @return 渋滞情報メインインスタンス or null
     */
    public static NTTrafficCongestionMainInfo createAll(final String vicsJson, final String probeJson) {

        // Both inputs are required; if either is null or empty, nothing is parsed and the caller
        // gets null.
        if (TextUtils.isEmpty(vicsJson) || TextUtils.isEmpty(probeJson)) {
            return null;
        }

        // Registering the adapter for NTAbstractGeoJsonFeature hands each abstract feature in the
        // JSON to NTTrafficCongestionTypeAdapter, since Gson cannot build an abstract type by
        // itself.
        Gson gson = new GsonBuilder()
                .registerTypeAdapter(NTAbstractGeoJsonFeature.class, new NTTrafficCongestionTypeAdapter())
                .create();

        NTAbstractGeoJsonRoot vicsGeoJsonRoot = null;
        NTAbstractGeoJsonRoot probeGeoJsonRoot = null;
        // If the VICS text throws, the probe text is never parsed and both roots stay null, so the
        // check below returns null; a throw on the probe text likewise ends in null.
        try {
            vicsGeoJsonRoot = gson.fromJson(vicsJson, NTAbstractGeoJsonRoot.class);
            probeGeoJsonRoot = gson.fromJson(probeJson, NTAbstractGeoJsonRoot.class);
        } catch (Exception e) {
            //do nothing
        }
        // fromJson may also return null without throwing, so a null root from either source
        // rejects the whole result.
        if (vicsGeoJsonRoot == null || probeGeoJsonRoot == null) {
            return null;
        }

        return new NTTrafficCongestionMainInfo(vicsGeoJsonRoot, probeGeoJsonRoot);
    }
    /**
     * 渋滞情報メインインスタンスを生成する.<br>
     *
     * @param vicsJson  GeoJsonのVICSデータ
     * @return 渋滞情報メインインスタンス or null
     */
    public static NTTrafficCongestionMainInfo createVics(final String vicsJson) {

        if (TextUtils.isEmpty(vicsJson)) {
            return null;
        }

        Gson gson = new GsonBuilder()
                .registerTypeAdapter(NTAbstractGeoJsonFeature.class, new NTTrafficCongestionTypeAdapter())
                .create();

        NTAbstractGeoJsonRoot geoJsonRoot = null;
        try {
            geoJsonRoot = gson.fromJson(vicsJson, NTAbstractGeoJsonRoot.class);
        } catch (Exception e) {
            //do nothing
        }
        if (geoJsonRoot == null) {
            return null;
        }

        // The probe root is left null, so getProbeGeoJsonRoot on this instance returns null.
        return new NTTrafficCongestionMainInfo(geoJsonRoot, null);
    }

    /**
     * 渋滞情報メインインスタンスを生成する.<br>
     *
     * @param probeJson GeoJsonのProbeデータ
     * @return 渋滞情報メインインスタンス or null
     */
    public static NTTrafficCongestionMainInfo createProbe(final String probeJson) {

        if (TextUtils.isEmpty(probeJson)) {
            return null;
        }

        Gson gson = new GsonBuilder()
                .registerTypeAdapter(NTAbstractGeoJsonFeature.class, new NTTrafficCongestionTypeAdapter())
                .create();

        NTAbstractGeoJsonRoot geoJsonRoot = null;
        try {
            geoJsonRoot = gson.fromJson(probeJson, NTAbstractGeoJsonRoot.class);
        } catch (Exception e) {
            //do nothing
        }
        if (geoJsonRoot == null) {
            return null;
        }

        // Here the VICS root is left null instead, so only getProbeGeoJsonRoot returns data.
        return new NTTrafficCongestionMainInfo(null, geoJsonRoot);
    }

}
