/*
 * Keeps one parsed MARS configuration in memory and refreshes it lazily from the render loop. Each
 * updateCamera call checks whether the data is missing or at least a day old, and if so asks the
 * loader's cache. A cache hit stores the parsed data and stamps the current wall-clock time; a
 * miss queues a request with the loader and calls invalidate. mLastUpdateTime of -1 marks "never
 * fetched" and is shared by the expiry check and clearCache, which onDestroy runs to drop the
 * data.
 */
package com.sysazo.components.map3.render.manager.config;

import android.text.format.DateUtils;

import com.sysazo.components.map3.options.access.loader.INTMapMarsConfigLoader;
import com.sysazo.components.map3.options.access.loader.common.value.config.parse.NTMapMarsConfigParseData;
import com.sysazo.components.map3.options.access.loader.common.value.config.request.NTMapMarsConfigMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.config.request.NTMapMarsConfigMainRequestResult;
import com.sysazo.components.map3.render.INTMapEnvironment;
import com.sysazo.components.map3.render.NTMapGLContext;
import com.sysazo.components.map3.render.manager.NTAbstractGLManager;

import javax.microedition.khronos.opengles.GL11;

/**
 * MARS(マーズ)の設定情報マネージャー
 */
public class NTMapMarsConfigManager extends NTAbstractGLManager {

    /**
     * Sentinel meaning no successful fetch is recorded; isConfigExpired treats it as expired, and
     * both clearCache and a future timestamp reset to it.
     */
    private final long DEFAULT_LAST_UPDATE_TIME = -1L;
    /**
     * Lifetime of a fetched configuration: one day in milliseconds, compared with the wall-clock
     * time elapsed since mLastUpdateTime.
     */
    private final long CONFIG_VALID_TIME = DateUtils.DAY_IN_MILLIS;

    private final INTMapMarsConfigLoader mMarsConfigLoader;
    private NTMapMarsConfigParseData mConfigParseData;

    private long mLastUpdateTime;

    public NTMapMarsConfigManager(NTMapGLContext mapGLContext, INTMapMarsConfigLoader marsLoader) {
        super(mapGLContext);
        mMarsConfigLoader = marsLoader;
        mLastUpdateTime = DEFAULT_LAST_UPDATE_TIME;
    }

    @Override
    public void init() {
    }

    @Override
    public synchronized void onUnload() {
        super.onUnload();
    }

    @Override
    public synchronized void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public synchronized void onDestroy() {
        clearCache();
        super.onDestroy();
    }

    private void clearCache() {
        mConfigParseData = null;
        mLastUpdateTime = DEFAULT_LAST_UPDATE_TIME;
    }

    @Override
    public synchronized void updateCamera(GL11 gl, INTMapEnvironment mapEnvironment) {
        // 設定がない、または有効期限が切れている場合に再取得
        if (mConfigParseData == null || isConfigExpired()) {
            fetchMarsConfig();
        }
    }

    private void fetchMarsConfig() {
        NTMapMarsConfigMainRequestParam param = new NTMapMarsConfigMainRequestParam();
        NTMapMarsConfigMainRequestResult result = mMarsConfigLoader.getMainCacheData(param);
        if (result != null) {
            mConfigParseData = result.getMainInfo().getMarsConfigParseData();
            // Stamped only on a cache hit, so after a miss the config still reads as missing or
            // expired and the next updateCamera tries again.
            mLastUpdateTime = System.currentTimeMillis();
        } else {
            // On a miss any older parsed data stays in place; only the request is queued with the
            // loader.
            mMarsConfigLoader.addMainRequestQueue(param);
            invalidate();
        }
    }

    /**
     * 設定の有効期限が切れているかを返す.
     *
     * @return 有効期限切れの場合 true
     */
    private boolean isConfigExpired() {
        if (mLastUpdateTime == DEFAULT_LAST_UPDATE_TIME) {
            // 一度も取得していないので切れている
            return true;
        }

        long now = System.currentTimeMillis();
        // Guards against the clock moving backwards: a future timestamp would make the elapsed
        // time negative, so without this the config would not expire until the clock caught up.
        if (mLastUpdateTime > now) {
            // 更新時刻が現在時刻より未来のため、切れている扱いにする
            mLastUpdateTime = DEFAULT_LAST_UPDATE_TIME;
            return true;
        }

        // Example: fetched at t=0, a check at t=86,399,999 ms returns false, and one at exactly
        // 86,400,000 returns true because the test is >=.
        return (now - mLastUpdateTime) >= CONFIG_VALID_TIME;
    }
}
