/*
 * Supplies the debug window's content as a composable lambda that calls DefaultDebugWindow with a
 * fixed label string.
 */
package io.github.fenririo.gooding.hub

import androidx.compose.runtime.Composable

internal val debugWindowContent: @Composable () -> Unit = {
    DefaultDebugWindow("Debug Window")
}
