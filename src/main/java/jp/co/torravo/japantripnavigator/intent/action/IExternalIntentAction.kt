/*
 * Contract for one URI-driven action; execute reports whether it was carried out.
 */
package jp.co.torravo.japantripnavigator.intent.action

interface IExternalIntentAction {
    fun execute(): Boolean
}
