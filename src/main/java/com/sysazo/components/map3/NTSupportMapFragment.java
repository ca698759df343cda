/*
 * Hosts the map inside an AndroidX Fragment by forwarding each lifecycle callback to a nested
 * controller that owns the map layout. The layout is built in onCreate from the hosting activity,
 * and its view is supplied in onCreateView. getMap hands out the NTMap only once the layout
 * reports the map as created, and caches it afterwards. setMapOptions and getMap reach the layout
 * directly, so they rely on onCreate having run first.
 */
package com.sysazo.components.map3;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.sysazo.components.map3.options.NTMapOptions;
import com.sysazo.components.map3.view.INTMapLayout;
import com.sysazo.components.map3.view.NTMapBaseLayout;

public class NTSupportMapFragment extends Fragment {

    /**
     * Created with the fragment, but its layout stays null until onCreate runs.
     */
    private final NTMapLayoutController layoutController = new NTMapLayoutController();

    /**
     * 描画地図インスタンス
     */
    private NTMap map;

    /**
     * Fragmentライフサイクル
     */
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the activity as the Context for the layout; savedInstanceState is null on a first
        // creation and is passed on as is.
        layoutController.onCreate(getActivity(), savedInstanceState);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        return layoutController.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        layoutController.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        layoutController.onResume();
    }

    @Override
    public void onPause() {
        // Teardown callbacks reach the layout before the superclass, while onStart and onResume
        // reach it after, so the layout starts last and stops first.
        layoutController.onPause();
        super.onPause();
    }

    @Override
    public void onStop() {
        layoutController.onStop();
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        // Only detaches the layout's view; the layout itself is kept in the controller and
        // released through onDestroy.
        layoutController.onDestroyView();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        layoutController.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onLowMemory() {
        layoutController.onLowMemory();
        super.onLowMemory();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        layoutController.onSaveInstanceState(outState);
    }

    /**
     * 地図を表示する際のオプション情報を設定する。
     *
     * @param options 地図オプション
     */
    public void setMapOptions(final NTMapOptions options) {
        // The boolean from initLayout is dropped, so options given after the map exists are
        // ignored without notice.
        layoutController.initLayout(options);
    }

    /**
     * 描画地図を取得する
     *
     * @return 描画地図
     */
    public NTMap getMap() {
        // Cached after the first successful lookup; until the layout reports the map created this
        // returns null, so callers must ask again later.
        if (map != null) {
            return map;
        }
        if (layoutController.isReady()) {
            map = layoutController.getMap();
            return map;
        }
        return null;
    }

    /**
     * マップレイアウト管理クラス。
     */
    static class NTMapLayoutController {

        private INTMapLayout layout;

        /**
         * マップレイアウトの初期化を行います。
         *
         * @param mapOptions 初期化時のオプションを設定します。
         */
        public boolean initLayout(final NTMapOptions mapOptions) {
            // Setup happens at most once per map: a call after creation returns false without
            // touching the layout.
            if (layout.isMapCreated()) {
                return false;
            }
            layout.setup(mapOptions);
            return true;
        }

        /**
         * View初期化完了判定
         *
         * @return 作成完了判定
         */
        public boolean isReady() {
            return layout.isMapCreated();
        }

        public void onCreate(final Context context, final Bundle savedInstanceState) {
            // The null check keeps an existing layout if onCreate runs again on the same
            // controller, so state already held by the layout is not replaced.
            if (layout == null) {
                layout = new NTMapBaseLayout(context);
            }
            // Runs even when the layout was just created, and savedInstanceState may be null here.
            layout.onRestoreInstanceState(savedInstanceState);
        }

        public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
            // Can be called again after onDestroyView has detached the previous view, since the
            // layout object is kept.
            return layout.createView(inflater, container, savedInstanceState);
        }

        public void onStart() {
            layout.onStart();
        }

        public void onResume() {
            layout.onResume();
        }

        public void onPause() {
            layout.onPause();
        }

        public void onStop() {
            layout.onStop();
        }

        public void onDestroyView() {
            // Assumes the layout is the NTMapBaseLayout made in onCreate. It is detached because
            // a view that still has a parent cannot be added to another container later.
            NTMapBaseLayout mapBaseLayout = (NTMapBaseLayout) layout;
            ViewGroup parent = (ViewGroup) mapBaseLayout.getParent();
            if (parent != null) {
                parent.removeView(mapBaseLayout);
            }
        }

        public void onDestroy() {
            layout.onDestroy();
        }

        public void onLowMemory() {
            layout.onLowMemory();
        }

        public void onSaveInstanceState(final Bundle outState) {
            layout.onSaveInstanceState(outState);
        }

        public NTMap getMap() {
            return layout.getMap();
        }

    }

}
