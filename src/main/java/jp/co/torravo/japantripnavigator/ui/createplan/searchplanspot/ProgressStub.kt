package jp.co.torravo.japantripnavigator.ui.createplan.searchplanspot

// 読み込み中表示用のダミーアイテム
class ProgressStub
