/*
 * Holds one alarm record; all eight fields, including time and code description, are nullable
 * strings.
 */
package com.garrovia.xgwjinterconnection.bean

data class AlarmInfo(
    val code: String?,
    val fmi: String?,
    val oc: String?,
    val parts: String?,
    val pattern: String?,
    val spn: String?,
    val time: String?,
    val codedes: String?
)
