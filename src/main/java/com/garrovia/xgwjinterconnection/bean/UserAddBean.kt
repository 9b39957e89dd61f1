/*
 * Immutable value holding type, name, pwd and auth, all non-null strings.
 */
package com.garrovia.xgwjinterconnection.bean

data class UserAddBean(
    val type: String,
    val name: String,
    val pwd: String,
    val auth: String
)
