/*
 * Base for map-information managers: it holds the Android context and an NTMapIconRenderable that
 * supplies the image label layer and icon scale. It also gives subclasses a zoom-range check and a
 * size-bounded LRU map, and declares NTMapTrafficRenderable with show, hide and clear for traffic
 * or VP drawing.
 */
package com.sysazo.components.map3.render.mapIcon;

import android.content.Context;

import com.sysazo.components.map3.render.layer.imagelabel.NTImageLabelLayer;
import com.sysazo.components.map3.type.NTZoomRange;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class NTAbstractMapInformationManager {
    
    /** 地図アイコン描画インターフェース */
    public interface NTMapIconRenderable {
        
        /** @return ImageLabelLayer */
        NTImageLabelLayer getImageLabelLayer();
        
        /** @return IconScale */
        float getIconScale();
        
    }
    
    /** 地図交通情報/VP情報描画インターフェース */
    public interface NTMapTrafficRenderable {
        
        /** 地図交通情報/VP情報を表示 */
        void show();
        
        /** 地図交通情報/VP情報を非表示 */
        void hide();

        /** 地図交通情報/VP情報をクリア */
        void clear();
        
    }
    
    protected final Context context;
    protected final NTMapIconRenderable mapIconRenderable;
    
    /**
     * A null range means no restriction and yields true; otherwise the result is
     * zoomRange.contains(baseZoom).
     */
    protected final boolean isInZoomRange(NTZoomRange zoomRange, float baseZoom) {
        if (zoomRange == null) {
            return true;
        }
        if (!zoomRange.contains(baseZoom)) {
            return false;
        }
        return true;
    }
    
    
    public NTAbstractMapInformationManager(Context context, NTMapIconRenderable mapIconRenderable) {
        this.context = context;
        this.mapIconRenderable = mapIconRenderable;
    }
   

    /**
     * LRU(least recently used)アルゴリズムによって処理を行う
     *
     */
     protected static class LRUCache<K, V> extends LinkedHashMap<K, V> {

        private static final long serialVersionUID = 1L;

        private int maxSize;

        public LRUCache(int maxSize) {
            // The third argument turns on access order, so get and put move an entry to the tail
            // and the head is always the least recently used.
            super(maxSize, 0.75f, true);
            this.maxSize = maxSize;
        }

        @Override
        protected boolean removeEldestEntry(Map.Entry<K, V> eldest) {
            // LinkedHashMap checks this after each insert; with maxSize 2, putting a and b,
            // reading a and then putting c evicts b.
            if (size() > maxSize) {
                return true;
            }
            return false;
        }

        public int getMaxSize() {
            return maxSize;
        }

        /**
         * Growing keeps every entry, but shrinking empties the whole cache rather than trimming
         * it, so going from 10 to 5 leaves no entries.
         */
        public void setMaxSize(int maxSize) {
            if (this.maxSize <= maxSize) {
                this.maxSize = maxSize;
            } else {
                this.clear();
                this.maxSize = maxSize;
            }
        }

    }

}
