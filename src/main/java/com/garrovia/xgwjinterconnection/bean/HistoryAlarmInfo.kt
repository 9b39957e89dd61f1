package com.garrovia.xgwjinterconnection.bean

/**
 * Every field may be null, and fmi and pattern share the same label.
 */
data class HistoryAlarmInfo(
    val code: String?,//当前故障代码
    val fmi: String?,//故障模式
    val oc: String?,//发生次数
    val parts: String?,//故障部件
    val pattern: String?,//故障模式
    val spn: String?,//故障spn码
    val time: String?//故障时间
)
