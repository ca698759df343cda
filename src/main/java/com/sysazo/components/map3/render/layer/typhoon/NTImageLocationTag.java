/*
 * Tag that shows a bitmap decoded from an image resource at a map location.
 */
package com.sysazo.components.map3.render.layer.typhoon;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.sysazo.components.common.location.NTGeoLocation;

/**
 * 地図上の任意の位置に特定のBitmapを表示する為のタグ
 */
public class NTImageLocationTag extends NTAbstractLocationTag {

    private int mResid;

    /**
     * コンストラクタ
     *
     * @param context  コンテキスト
     * @param location 表示する位置
     * @param resid    表示する画像リソースID
     */
    public NTImageLocationTag(Context context, NTGeoLocation location, int resid) {
        super(context, location);
        mResid = resid;
    }

    @Override
    protected Bitmap createBitmap(Context newContext) {
        // Bitmapリソースを読み込む
        Resources res = newContext.getResources();
        // Decodes the resource anew on every call, once per texture build and once per getHeight
        // call; BitmapFactory returns null when the resource cannot be decoded, and the base class
        // then draws nothing and reports height 0.
        return BitmapFactory.decodeResource(res, mResid);
    }
}
