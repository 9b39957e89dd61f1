package com.garrovia.xgwjinterconnection.bean

// 用户登录信息
data class UserInfo(
    val name: String,
    val pwd: String,
    val auth: String
)
