package com.garrovia.xgwjinterconnection.bean

/**
 * Unlike the fields of DataBean, engine is declared non-null.
 */
data class OperationInfo(//工况参数
    val engine: String//发动机
)
