package jp.co.torravo.japantripnavigator.ui.home.customizedplan

/**
 * A stub for footer progress
 */
class ProgressStub
