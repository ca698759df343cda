/*
 * Holds the banner list in memory; setBanners replaces it whole, and getBanners returns that same
 * list.
 */
package jp.co.torravo.japantripnavigator.data.store

import jp.co.torravo.japantripnavigator.data.model.BannerData

object BannerDataStore {

    private var banners: List<BannerData> = listOf()

    fun getBanners(): List<BannerData> = banners

    fun setBanners(banners: List<BannerData>) {
        this.banners = banners
    }

}
