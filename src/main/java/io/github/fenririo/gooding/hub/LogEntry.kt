/*
 * Models one log record; its formatted string keeps only the tag and message and leaves out the
 * type.
 */
package io.github.fenririo.gooding.hub

data class LogEntry(val type: LogType, val tag: String, val message: String)

fun LogEntry.toFormattedString(): String {
    return "$tag: $message"
}
