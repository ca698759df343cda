/*
 * Keeps a reference-counted cache of GL texture parameters, keyed by an int that NTTexture2D fills
 * with a resource id. put stores an entry holding one reference, get adds a reference and returns
 * the parameters, and remove drops one reference. remove deletes the entry and returns true only
 * when the count reaches zero, and that true is the signal for the caller to delete the GL
 * texture. No GL calls happen here, and clear and reset only forget the entries. Nothing is
 * synchronized, so callers use it from one thread.
 */
package com.sysazo.components.map3.render.layer.texture;

import android.util.SparseArray;

public class NTTextureHandler {

    /**
     * Maps each key to its parameters and reference count.
     */
    public SparseArray<NTCacheTextureInfo> textureInfos = new SparseArray<>();

    /**
     * Forgets all entries without deleting GL textures; reset does the same.
     */
    public void clear(){
        textureInfos.clear();
    }

    public void reset() {
        textureInfos.clear();
    }

    /**
     * Presence test used by each of the other operations.
     */
    public boolean contains(int key) {
        return null != textureInfos.get(key);
    }

    /**
     * メモリ上にテクスチャーを保持する
     *
     * @param key             リソース
     * @param cacheTextureParam テクスチャーパラメータ
     */
    public boolean put(int key, NTCacheTextureParam cacheTextureParam) {
        // A duplicate key returns false and adds no reference.
        if (contains(key)) {
            return false;
        }
        final NTCacheTextureInfo newInfo = new NTCacheTextureInfo(cacheTextureParam);
        textureInfos.put(key, newInfo);
        // The creator holds the first reference.
        newInfo.acquire();
        return true;
    }

    /**
     * メモリ上のテクスチャーパラメータ　もしメモリに存在しない場合はnullを返す。
     *
     * @param recource リソース
     * @return テクスチャーパラメータ
     */
    public NTCacheTextureParam get(int recource) {
        if (!contains(recource)) {
            return null;
        }

        final NTCacheTextureInfo info = textureInfos.get(recource);
        // Each successful get must be matched by one remove.
        return info.acquire();
    }

    /**
     * キャッシュの参照を解放し、参照がなくなったときにはキャッシュから削除する。
     *
     * @param key リソース
     */
    public boolean remove(int key) {
        // An unknown key returns false, so NTTexture2D.release then keeps the GL texture.
        if (!contains(key)) {
            return false;
        }
        NTCacheTextureInfo info = textureInfos.get(key);
        // For example, put and then get give a count of 2: the first remove leaves 1 and returns
        // false, and the second reaches 0, removes the entry and returns true.
        info.release();
        if (info.isInUse()) {
            return false;
        }
        textureInfos.remove(key);
        return true;
    }

    /**
     * キャッシュパラメータ
     */
    public static class NTCacheTextureParam {

        /**
         * Pixel sizes, stored as floats and cast back to int when read.
         */
        public final float width;

        public final float height;

        public final float allocatedWidth;

        public final float allocatedHeight;

        public final float scaleX;

        public final float scaleY;

        /**
         * Id of the shared GL texture that every holder of this key draws with.
         */
        public int textureId;

        /**
         * コンストラクタ
         *
         * @param textureId
         * @param width
         * @param height
         * @param allocatedWidth
         * @param allocatedHeight
         * @param scaleX
         * @param scaleY
         */
        public NTCacheTextureParam(int textureId, float width, float height, float allocatedWidth, float allocatedHeight, float scaleX, float scaleY) {
            this.textureId = textureId;
            this.width = width;
            this.height = height;
            this.allocatedWidth = allocatedWidth;
            this.allocatedHeight = allocatedHeight;
            this.scaleX = scaleX;
            this.scaleY = scaleY;
        }
    }


    /**
     * キャッシュ情報
     */
    public static class NTCacheTextureInfo {

        private NTCacheTextureParam param;

        /**
         * Starts at 0 and reaches 1 only through the acquire in put.
         */
        private int refCount;

        /**
         * コンストラクタ
         *
         * @param param パラメータ
         */
        public NTCacheTextureInfo(NTCacheTextureParam param) {
            this.param = param;
        }

        /**
         * 参照を増やしてテクスチャーパラメータを取得する
         *
         * @return テクスチャーパラメータ
         */
        public NTCacheTextureParam acquire() {
            refCount++;
            return param;
        }

        /**
         * テクスチャーパラメータの参照を解放する
         */
        public boolean release() {
            // The count never goes below zero, and extra releases return false.
            if (refCount <= 0) {
                return false;
            }
            refCount--;
            return true;
        }

        /**
         * @return 参照が残っているときtrue
         */
        public boolean isInUse() {
            return refCount > 0;
        }

    }
}
