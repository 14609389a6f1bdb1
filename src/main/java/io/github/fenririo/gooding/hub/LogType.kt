/*
 * Lists the two kinds of LogEntry, INFO and ERROR, held in its type field.
 */
package io.github.fenririo.gooding.hub

enum class LogType {
    INFO, ERROR
}
