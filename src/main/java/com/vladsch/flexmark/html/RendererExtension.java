package com.vladsch.flexmark.html;

import com.vladsch.flexmark.Extension;
import com.vladsch.flexmark.util.options.MutableDataHolder;

/**
 * Interface for extension providers
 */
public interface RendererExtension extends Extension {
    /**
     * Overload taking a builder and a renderer type string; the other overload takes only a
     * MutableDataHolder.
     */
    void a(RendererBuilder rendererBuilder, String rendererType);

    /**
     * @param dataHolder the data hold to use to configure the extension options
     */
    void a(MutableDataHolder dataHolder);
}
