/*
 * Immutable value of code, codedes and time strings; each may be null.
 */
package com.garrovia.xgwjinterconnection.bean

data class VehAlarmInfo(
    val code: String?,
    val codedes: String?,
    val time: String?
)
