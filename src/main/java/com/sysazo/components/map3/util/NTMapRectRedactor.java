/*
 * Accepts rectangles only when they overlap none already accepted, so earlier additions win and
 * later overlapping ones are rejected. Each accepted rectangle may carry a tag that hasTag looks
 * up, and clear empties the set so a new pass can start.
 */
package com.sysazo.components.map3.util;

import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

/**
 * 矩形で座標を管理し、優先順位をつけて不要な座標を間引くクラスです。
 */
public class NTMapRectRedactor {

    private final List<RedactPair> pairs;

    public NTMapRectRedactor(int count) {
        // count only sizes the initial list; more rectangles can still be added.
        pairs = new ArrayList<>(count);
    }

    public void clear() {
        pairs.clear();
    }

    public boolean addRect(float x1, float y1, float x2, float y2) {
        return addRect(x1, y1, x2, y2, null);
    }

    public boolean addRect(float x1, float y1, float x2, float y2, Object tag) {
        for (RedactPair pair : pairs) {
            // Each add scans every accepted rectangle, so its cost grows with the number already
            // accepted.
            if (pair.intersects(x1, y1, x2, y2)) {
                return false;
            }
        }
        pairs.add(new RedactPair(tag, new RectF(x1, y1, x2, y2)));
        return true;
    }

    public boolean addRect(RectF rect) {
        return addRect(rect, null);
    }

    /**
     * 重複がない場合は矩形の登録を行います。
     *
     * @param rect 登録に使用する矩形
     * @return 矩形の登録を行った場合はtrue、しない場合はfalse
     */
    public boolean addRect(RectF rect, Object tag) {
        for (RedactPair pair : pairs) {
            if (pair.intersects(rect)) {
                return false;
            }
        }
        // The caller's RectF is stored without a copy, so changing it later changes what future
        // adds are tested against.
        pairs.add(new RedactPair(tag, rect));
        return true;
    }

    public boolean hasTag(Object specifyTag) {
        if (specifyTag == null) {
            return false;
        }
        for (RedactPair pair : pairs) {
            final Object tag = pair.tag;
            // Tags are matched with equals on the requested tag, and a null request is answered
            // false, so untagged rectangles never match.
            if (specifyTag.equals(tag)) {
                return true;
            }
        }
        return false;
    }

    private class RedactPair {

        Object tag;
        RectF rect;

        RedactPair(Object tag, RectF rect) {
            this.tag = tag;
            this.rect = rect;
        }

        boolean intersects(RectF other) {
            // RectF.intersects needs strict overlap, so rectangles that only share an edge, such
            // as (0,0,10,10) and (10,0,20,10), are both accepted.
            return RectF.intersects(rect, other);
        }

        boolean intersects(float left, float top, float right, float bottom) {
            return rect.intersects(left, top, right, bottom);
        }

    }
}
