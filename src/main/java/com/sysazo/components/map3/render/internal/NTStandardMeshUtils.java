/*
 * Cuts mesh keys down to fixed-length prefixes chosen by mesh type. Duplicate prefixes are
 * dropped, and the first-seen order is kept.
 */
package com.sysazo.components.map3.render.internal;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class NTStandardMeshUtils {

    public static List<String> truncateKeys(String[] keys, int meshType) {
        List<String> truncates = new ArrayList<>();
        // Only types 0 to 4 are handled; any other type returns an empty list without reading
        // keys.
        switch (meshType) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
                break;
            default:
                return truncates;
        }

        for (String key : keys) {
            String truncate = null;
            if (!TextUtils.isEmpty(key)) {
                // Prefix length is 6 for types 0 and 1, 8 for type 2 and 10 for types 3 and 4;
                // keys shorter than that are skipped. For type 0, the keys 53393599, 53393600 and
                // 5339 give 533935 and 533936.
                switch (meshType) {
                    case 0:
                    case 1:
                        if (key.length() >= 6) {
                            truncate = key.substring(0, 6);
                        }
                        break;
                    case 2:
                        if (key.length() >= 8) {
                            truncate = key.substring(0, 8);
                        }
                        break;
                    case 3:
                    case 4:
                        if (key.length() >= 10) {
                            truncate = key.substring(0, 10);
                        }
                        break;
                    default:
                        break;
                }
                // contains scans the list linearly, so deduplication cost grows quadratically with
                // the number of keys.
                if (!TextUtils.isEmpty(truncate) && !truncates.contains(truncate)) {
                    truncates.add(truncate);
                }
            }
        }
        return truncates;
    }
}
