/*
 * Routes Glide's URL image loads through an OkHttp client with 15-second connect and read
 * timeouts. Glide finds this module through the @GlideModule annotation.
 */
package jp.co.torravo.japantripnavigator.util.glide

import android.content.Context

import com.bumptech.glide.Glide
import com.bumptech.glide.Registry
import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.module.AppGlideModule

import java.io.InputStream
import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

/**
 * No code calls this class directly; Glide finds it through the annotation.
 */
@Suppress("unused")
@GlideModule
class CustomAppGlideModule : AppGlideModule() {
  override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
    val loggingInterceptor = HttpLoggingInterceptor().apply {
      level = HttpLoggingInterceptor.Level.NONE
    }

    val okhttpClient = OkHttpClient.Builder()
      .connectTimeout(15, TimeUnit.SECONDS)
      .readTimeout(15, TimeUnit.SECONDS)
      .addInterceptor(loggingInterceptor)
      .build()
    val okhttpUrlLoader = OkHttpUrlLoader.Factory(okhttpClient)

    // replace drops Glide's default GlideUrl-to-InputStream loaders, so every GlideUrl fetch uses
    // this client.
    registry.replace(GlideUrl::class.java, InputStream::class.java, okhttpUrlLoader)
  }
}
