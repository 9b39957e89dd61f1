/*
 * Carries one control command as nullable type, direction and value strings.
 */
package com.garrovia.xgwjinterconnection.bean

data class ControlBean(
    val type: String?,
    val direction: String?,
    val value: String?
)
