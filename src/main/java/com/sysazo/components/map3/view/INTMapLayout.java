/*
 * Contract for a layout that hosts the map in a Fragment. setup builds the map from options, and
 * the remaining calls mirror the Fragment lifecycle. getMap returns the map once it is built. In
 * NTMapBaseLayout, getMap is null before setup, createView returns the layout itself, and start,
 * resume, pause, stop and destroy do nothing before setup.
 */
package com.sysazo.components.map3.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sysazo.components.map3.NTMap;
import com.sysazo.components.map3.options.NTMapOptions;

/**
 * 地図を配置するレイアウトのインタフェース. Fragmentのライフサイクルが同名のメソッドに渡される.
 */
public interface INTMapLayout {

    /**
     * @return 地図が作成済みの場合true
     */
    boolean isMapCreated();

    /**
     * オプションを指定して地図を作成します.
     */
    void setup(NTMapOptions options);

    View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    void onRestoreInstanceState(Bundle savedInstanceState);

    void onSaveInstanceState(Bundle outState);

    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onLowMemory();

    void onDestroy();

    NTMap getMap();
}
