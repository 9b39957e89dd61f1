/*
 * Immutable value of nine non-null strings; construction requires every one, equality compares all
 * nine.
 */
package com.garrovia.xgwjinterconnection.bean

data class VersionInfo(
    val airserial:String,
    val airv:String,
    val controllerv:String,
    val displayhw:String,
    val displaysw:String,
    val enginev:String,
    val mediav:String,
    val meter:String,
    val switchv:String
)
