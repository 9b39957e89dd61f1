/*
 * Outgoing message that pairs a nullable type string with a nullable value string.
 */
package com.garrovia.xgwjinterconnection.bean

data class SendMsgS(
    //VehicleData收车辆信息，SetNavigation设置导航, GetMediaInfo请求手机音频信息, ControlCarSysterm控制车辆
    val type: String?,
    val value: String?
)
