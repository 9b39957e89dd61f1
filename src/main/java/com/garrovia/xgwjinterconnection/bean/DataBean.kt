package com.garrovia.xgwjinterconnection.bean

/**
 * Every field is nullable, so a message carries only the sections its type needs.
 */
data class DataBean(
    val type: String?,//请求类型
    val alarmInfo: AlarmInfo?,//当前故障信息
    val alarmHistory: List<AlarmInfo>?,//历史故障信息
    val userInfo: List<UserInfo>?,//用户信息
    val vehTypeInfo: VehTypeInfo?,//车型信息
    val versionInfo: VersionInfo?,//动力单元信息
    val airConditionInfo: AirConditionInfo?,//空调参数
    val operationInfo: OperationInfo?//工况参数
)
