/*
 * Resolves a spot's lettering style from its tags: the first registered tag that the spot carries
 * supplies a style, which is merged over the default mapper's style when both exist. Mappings are
 * held as mappers, so fixed style infos are wrapped in mappers that ignore the spot, and nested
 * simple mappers contribute their own tags to getTagSet.
 */
package com.sysazo.components.map3.render.manager.mapspot;

import com.sysazo.components.map3.options.access.loader.common.value.mapspot.parse.NTMapSpot;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class NTMapSpotLetteringSimpleStyleMapper implements INTMapSpotLetteringStyleMapper {

    private INTMapSpotLetteringStyleMapper mDefaultMapper;

    private Map<String, INTMapSpotLetteringStyleMapper> mStyleMap = new LinkedHashMap<>();

    /**
     * デフォルトのマッピング情報を設定する。
     * @param defaultStyleInfo デフォルトのマッピング情報
     */
    public void setDefaultMapping(final NTMapSpotLetteringStyleInfo defaultStyleInfo) {
        // Wraps the fixed info in a mapper that returns it for any spot; a null info leaves
        // getStyle with no default style.
        mDefaultMapper = new INTMapSpotLetteringStyleMapper() {
            @Override
            public NTMapSpotLetteringStyleInfo getStyle(NTMapSpot spot) {
                return defaultStyleInfo;
            }
        };
    }

    /**
     * デフォルトのマッピング情報を設定する。
     * @param mapper デフォルトのマッピング情報
     */
    public void setDefaultMapping(INTMapSpotLetteringStyleMapper mapper) {
        mDefaultMapper = mapper;
    }

    /**
     * マッピング情報を追加する。
     * 既にtagに対するマッピング情報が設定されていた場合は上書きする。
     * @param tag タグ
     * @param styleInfo マッピング情報
     */
    public void putMapping(String tag, final NTMapSpotLetteringStyleInfo styleInfo) {
        // Re-putting an existing tag replaces its mapper but keeps the tag's original position in
        // the LinkedHashMap, and with it the tag's precedence in getStyle.
        mStyleMap.put(tag, new INTMapSpotLetteringStyleMapper() {
            @Override
            public NTMapSpotLetteringStyleInfo getStyle(NTMapSpot spot) {
                return styleInfo;
            }
        });
    }

    /**
     * マッピング情報を追加する。
     * 既にtagに対するマッピング情報が設定されていた場合は上書きする。
     * @param tag タグ
     * @param mapper マッピング情報
     */
    public void putMapping(String tag, INTMapSpotLetteringStyleMapper mapper) {
        mStyleMap.put(tag, mapper);
    }

    /**
     * このマッパーにより使用されるタグのセットを取得する。
     * @return このマッパーにより使用されるタグのセット
     */
    public Set<String> getTagSet() {
        // Collects every key, plus the tags of each value that is itself a simple mapper, gathered
        // recursively; values of other mapper types add only their key.
        Set<String> tagSet = new HashSet<>();
        for (Map.Entry<String, INTMapSpotLetteringStyleMapper> entry : mStyleMap.entrySet()) {
            if (entry.getValue() instanceof NTMapSpotLetteringSimpleStyleMapper) {
                NTMapSpotLetteringSimpleStyleMapper mapper = (NTMapSpotLetteringSimpleStyleMapper) entry.getValue();
                tagSet.addAll(mapper.getTagSet());
            }
            tagSet.add(entry.getKey());
        }
        return tagSet;
    }

    @Override
    public NTMapSpotLetteringStyleInfo getStyle(NTMapSpot mapSpot) {
        List<String> tagList = mapSpot.getTags();
        // Read once into a local, so one default mapper serves this whole call.
        INTMapSpotLetteringStyleMapper defaultMapper = mDefaultMapper;
        NTMapSpotLetteringStyleInfo defaultStyleInfo = null;
        if (defaultMapper != null) {
            defaultStyleInfo = defaultMapper.getStyle(mapSpot);
        }
        NTMapSpotLetteringStyleInfo styleInfo = null;
        // LinkedHashMap iterates in insertion order, so when a spot matches several tags, the
        // mapping registered first wins.
        for (Map.Entry<String, INTMapSpotLetteringStyleMapper> entry : mStyleMap.entrySet()) {
            // 複数のスタイルがヒットした場合は、最初にヒットしたもののみ使用する。
            if (tagList.contains(entry.getKey())) {
                styleInfo = entry.getValue().getStyle(mapSpot);
                break;
            }
        }
        // No match, or a matched mapper returning null, gives the default style, or null when
        // there is no default; a match without a default is returned as is; otherwise a new merged
        // style is built. Example: default has priority 1 and margin 2, the matched style sets
        // only priority 5, and the result has priority 5 and margin 2.
        if (styleInfo == null) {
            return defaultStyleInfo;
        } else if (defaultStyleInfo == null) {
            return styleInfo;
        }
        // defaultStyleInfoをstyleInfoのスタイルで上書きする。
        return defaultStyleInfo.overwrite(styleInfo);
    }

}
