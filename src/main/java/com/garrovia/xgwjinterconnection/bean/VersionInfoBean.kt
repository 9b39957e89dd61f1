package com.garrovia.xgwjinterconnection.bean

/**
 * One row of the version screen: a label and the value the device reports for it.
 */
data class VersionInfoBean(
    val name: String,
    var value: String
)
