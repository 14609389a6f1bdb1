/*
 * Opens one desktop window titled "Debug Window" showing debugWindowContent.
 */
package io.github.fenririo.gooding.hub

import androidx.compose.ui.window.singleWindowApplication

fun main() = singleWindowApplication(title = "Debug Window") { debugWindowContent() }
