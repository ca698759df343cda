/*
 * Wraps an optional list of Area items in a single container.
 */
package jp.co.torravo.japantripnavigator.data.model

data class AreaList(val items: List<Area>?)
