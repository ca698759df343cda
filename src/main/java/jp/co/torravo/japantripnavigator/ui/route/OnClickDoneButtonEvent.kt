/*
 * Declares a memberless class whose instances carry no data or state.
 */
package jp.co.torravo.japantripnavigator.ui.route

class OnClickDoneButtonEvent
