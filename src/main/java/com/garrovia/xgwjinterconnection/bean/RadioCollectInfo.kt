/*
 * Non-null radio preset pair that keeps both the number and the value as strings.
 */
package com.garrovia.xgwjinterconnection.bean

data class RadioCollectInfo(//收音机参数
    /**
     * "Number": "1",
     * "Value": "96.30"
     */
    val number:String,
    val value:String
)
