/*
 * Callers pass string literals through decode, such as intent extra keys, and get each one back
 * unchanged.
 */
package com.obraren.app

/** Hands back the app's hidden strings as they are given: the strings stay hidden. */
object StringDecoder {
    fun decode(text: String): String = text
}
