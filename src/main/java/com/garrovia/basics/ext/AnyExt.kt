package com.garrovia.basics.ext

/**
 * Casts without a check; a wrong type fails where the result is used.
 */
@Suppress("UNCHECKED_CAST")
fun <T> Any?.saveAsUnChecked(): T = this as T
