package com.sysazo.components.map3.render.layer.annotation.object;

import com.sysazo.components.map3.options.access.loader.common.value.annotation.parse.INTMapAnnotationData;

/**
 * アノテーションのオブジェクト。
 */
public interface INTMapAnnotationObject {

    /**
     * アノテーションデータを取得する。<br>
     *
     * @return アノテーションデータ
     */
    INTMapAnnotationData getAnnotationData();

}
