/*
 * Process-wide in-memory map: put overwrites an existing name, and get returns null for unknown
 * names.
 */
package jp.co.torravo.japantripnavigator.util

object ExtendedDataHolder {

    private val dataMap = HashMap<String, Any>()

    fun put(name: String, value: Any) {
        dataMap.put(name, value)
    }

    operator fun get(name: String): Any? {
        return dataMap.get(name)
    }

    fun clear() {
        dataMap.clear()
    }

}
