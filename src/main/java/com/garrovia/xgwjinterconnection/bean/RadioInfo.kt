package com.garrovia.xgwjinterconnection.bean

/**
 * Switch, volume and mode are nullable Ints, while the stations are kept as strings.
 */
data class RadioInfo(
    val switchon: Int?,//收音机状态
    val collectradio: String?,//收藏电台
    val radiovolume: Int?,//音量大小
    val radiomode: Int?,//收音机模式
    val currentradio: String?,// 当前电台
    val voicemutex: String?// 非当前音频播放
)
