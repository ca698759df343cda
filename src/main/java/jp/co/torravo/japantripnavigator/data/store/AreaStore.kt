/*
 * Process-wide cache of the area tree: first-level areas, their second-level children and those
 * children's third-level children. updateAreas stores the list and also flattens every
 * second-level area into childAreas, which getChildrenByCode searches. findAreaByCode walks all
 * three levels instead. initAreas only fills the cache while it is empty, but setAreas always
 * overwrites it.
 */
package jp.co.torravo.japantripnavigator.data.store

import jp.co.torravo.japantripnavigator.data.model.Area

object AreaStore {

    // APIレスポンスのareasから子も含めて全取得
    private var areas: List<Area> = ArrayList()

    // 第２エリアをフラットに集めたもの
    private var childAreas: List<Area> = ArrayList()

    fun isAreasEmpty(): Boolean = areas.isEmpty()

    fun initAreas(list: List<Area>) {

        // すでにセット済みなら返す
        if (areas.isNotEmpty()) return

        updateAreas(list)
    }

    fun setAreas(list: List<Area>) {

        updateAreas(list)
    }

    private fun updateAreas(list: List<Area>) {

        areas = list

        // 第２エリアをフラットに集めたものを作っておく
        val tmpList = ArrayList<Area>()
        // A first-level area with null children adds nothing.
        list.forEach { tmpList.addAll(ArrayList(it.children ?: ArrayList())) }
        childAreas = tmpList
    }

    /**
     * 第２エリアから第３エリアを取得
     */
    fun getChildrenByCode(code: String): ArrayList<Area> {

        val findArea = childAreas.find { code == it.code }

        // Returns a copy; an unknown code or an area without children gives an empty list.
        return findArea?.children?.let { ArrayList(it) } ?: ArrayList()
    }

    /**
     * 任意のコードで特定エリアを取得
     *
     * @param code
     * @return 該当するエリア、無ければnull
     */
    fun findAreaByCode(code: String): Area? {

        // A first-level match is returned before its children are checked, so the first match in
        // tree order wins.
        areas.forEach {

            // 同じコード
            if (code == it.code) {
                return it
            }

            it.children?.forEach {

                // 同じコード
                if (code == it.code) {
                    return it
                }

                it.children?.forEach {

                    if (code == it.code) {
                        return it
                    }
                }
            }
        }
        return null
    }

    /**
     * フラットにしたエリアを返す
     * areasのリストはユーザーにとってわかりづらい構造なのでフラットに置き換える
     * ○○地方 -> 県A、県B ... というフラット構造
     */
    fun getTopLevelAreas(): List<Area> {

        val list = ArrayList<Area>()

        // Example: a region with one prefecture adds that prefecture, and a region with three adds
        // the region itself. A first-level area with null children throws here.
        areas.forEach { eachArea ->

            val children = eachArea.children!!

            // 第２エリアが１つのみなので第１エリアをスキップしてフラットにする
            if (children.size == 1) {
                list.addAll(children)
            } else {
                list.add(eachArea)
            }
        }

        return list
    }
}
