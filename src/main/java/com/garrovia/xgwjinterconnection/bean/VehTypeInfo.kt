/*
 * Immutable value of five nullable strings; data class equality compares all five.
 */
package com.garrovia.xgwjinterconnection.bean

data class VehTypeInfo(
    val alarm: String?,
    val fuel: String?,
    val gear: String?,
    val temperature: String?,
    val urea: String?
)
