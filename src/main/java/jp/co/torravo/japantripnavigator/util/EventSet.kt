/*
 * Holds an event name, which must be set before tracking, and its ordered parameters.
 */
package jp.co.torravo.japantripnavigator.util

abstract class EventSet{
    val params: MutableList<Pair<String, Any>> = mutableListOf()
    lateinit var name: String
}
