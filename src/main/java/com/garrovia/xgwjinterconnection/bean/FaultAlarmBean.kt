/*
 * Mutable fault alarm record with four string fields that default to empty; as a plain class
 * rather than a data class, equality compares identity.
 */
package com.garrovia.xgwjinterconnection.bean

class FaultAlarmBean {
    var code: String = ""//故障代码
    var component: String = ""//故障部件
    var mode: String = ""//故障模式
    var time: String = ""//故障时间

    /**
     * This is the only constructor, so every instance must supply all four values.
     */
    constructor(code: String, component: String, mode: String, time: String) {
        this.code = code
        this.component = component
        this.mode = mode
        this.time = time
    }
}
