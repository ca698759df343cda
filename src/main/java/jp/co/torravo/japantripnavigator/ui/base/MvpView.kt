/*
 * Marker interface with no members, used as the bound for BasePresenter's view type.
 */
package jp.co.torravo.japantripnavigator.ui.base

interface MvpView
