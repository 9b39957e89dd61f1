/*
 * Immutable value of three required strings, compared field by field by equals.
 */
package com.garrovia.xgwjinterconnection.bean

data class VoiceInfo(
    val originalText: String,   //语音内容
    val keyWord: String,        //语音关键字
    val action: String          //语音控制动作
)
