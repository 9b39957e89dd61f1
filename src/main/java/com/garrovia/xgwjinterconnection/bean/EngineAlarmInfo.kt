/*
 * Immutable engine alarm record whose fmi, oc, spn and time are all nullable strings.
 */
package com.garrovia.xgwjinterconnection.bean

data class EngineAlarmInfo(
    val fmi: String?,
    val oc: String?,
    val spn: String?,
    val time: String?
)
