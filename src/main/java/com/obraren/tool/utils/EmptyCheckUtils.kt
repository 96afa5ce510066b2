/*
 * Null and emptiness checks. Strings, collections, maps and object arrays count as empty when they
 * hold nothing. Any other object, including primitive arrays such as IntArray, never counts as
 * empty.
 */
package com.obraren.tool.utils

object EmptyCheckUtils {
    fun isEmptyList(list: List<*>?): Boolean = list.isNullOrEmpty()

    fun isEmptyObject(obj: Any?): Boolean = when (obj) {
        null -> true
        is CharSequence -> obj.isEmpty()
        is Collection<*> -> obj.isEmpty()
        is Map<*, *> -> obj.isEmpty()
        is Array<*> -> obj.isEmpty()
        else -> false
    }
}
