/*
 * Marker row put last in the adapter while more favorite spots remain.
 */
package jp.co.torravo.japantripnavigator.ui.home.favorite.favoritespots

class ProgressStub
