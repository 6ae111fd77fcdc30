/*
 * Value type for one track: numeric id, name, path, singer and time text.
 */
package com.calverex.smart.audiospectrum.api.bean

public data class Song(
    val id: Long,
    val name: String,
    val path: String,
    val singer: String,
    val time: String
)
