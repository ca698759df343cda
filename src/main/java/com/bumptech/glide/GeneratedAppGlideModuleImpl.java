/*
 * Adapts the app's CustomAppGlideModule to the GeneratedAppGlideModule type: the constructor
 * builds one instance, and each override hands Glide's options, component registration and
 * manifest-parsing flag to it unchanged.
 */
package com.bumptech.glide;

import android.content.Context;
import androidx.annotation.NonNull;
import java.util.Collections;
import java.util.Set;
import jp.co.torravo.japantripnavigator.util.glide.CustomAppGlideModule;

/**
 * The registration Glide's annotation processor writes for the app's {@link CustomAppGlideModule}
 * (Glide looks this class up by name), written by hand.
 */
@SuppressWarnings("deprecation")
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
  /**
   * Final and set once in the constructor, so every call goes to the same delegate instance.
   */
  private final CustomAppGlideModule appGlideModule;

  GeneratedAppGlideModuleImpl(Context context) {
    appGlideModule = new CustomAppGlideModule();
  }

  @Override
  public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
    appGlideModule.applyOptions(context, builder);
  }

  @Override
  public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
    appGlideModule.registerComponents(context, glide, registry);
  }

  @Override
  public boolean isManifestParsingEnabled() {
    return appGlideModule.isManifestParsingEnabled();
  }

  @NonNull
  @Override
  public Set<Class<?>> getExcludedModuleClasses() {
    // An empty set means no module class is excluded.
    return Collections.emptySet();
  }
}
