/*
 * Holds one snapshot of an air conditioner's state; every field is nullable, the temperatures are
 * strings and the rest are integers.
 */
package com.garrovia.xgwjinterconnection.bean

data class AirConditionInfo(
    val airtype: Int?,
    val airunit: Int?,
    val switchon: Int?,
    val compressor: Int?,
    val automode: Int?,
    val loopmode: Int?,
    val curtemperature: String?,
    val windmode: Int?,
    val indoortemperature: String?,
    val outdoortemperature: String?,
    val airvolume: Int?
)
