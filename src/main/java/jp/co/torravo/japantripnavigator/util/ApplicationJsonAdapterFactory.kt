/*
 * Holds one shared Moshi JsonAdapter.Factory, a KotshiApplicationJsonAdapterFactory created once
 * with the companion object and returned by getInstance.
 */
package jp.co.torravo.japantripnavigator.util

import com.squareup.moshi.JsonAdapter

/**
 * アプリ全体共通JsonAdapter.Factory
 */
abstract class ApplicationJsonAdapterFactory : JsonAdapter.Factory {

    companion object {
        private val instance: ApplicationJsonAdapterFactory = KotshiApplicationJsonAdapterFactory()
        @JvmStatic
        fun getInstance(): ApplicationJsonAdapterFactory {
            return instance
        }
    }
}
