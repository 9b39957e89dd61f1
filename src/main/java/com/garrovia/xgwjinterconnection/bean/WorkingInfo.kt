/*
 * Immutable value of seven nullable strings; any field may be absent, so readers must handle null.
 */
package com.garrovia.xgwjinterconnection.bean

data class WorkingInfo(
    val enginespeed: String?,
    val enginetemp: String?,
    val fuellevel: String?,
    val gear: String?,
    val systemvoltage: String?,
    val urealevel: String?,
    val oilpressure: String?
)
