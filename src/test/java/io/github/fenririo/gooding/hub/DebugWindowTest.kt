/*
 * Tests the debug window UI with a Compose test rule: each test sets content through setContent
 * and then finds nodes by their text. One test drives DefaultDebugWindow from a MutableStateFlow
 * and then replaces the flow's value, so the list has to recompose from the flow. The other tests
 * check the empty state of debugWindowContent, the text colour RowItem uses for each log type, and
 * the string LogEntry formats.
 */
package io.github.fenririo.gooding.hub

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.ui.graphics.toPixelMap
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.captureToImage
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import kotlinx.coroutines.flow.MutableStateFlow
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test

class DebugWindowTest {
    @get:Rule
    val rule = createComposeRule()

    @Test
    fun windowShowsEntriesAndScrollsToNewest() {
        val flow = MutableStateFlow(listOf(LogEntry(LogType.INFO, "net", "up"), LogEntry(LogType.ERROR, "db", "down")))
        rule.setContent { DefaultDebugWindow("Logs", flow) }
        listOf("Logs", "net", "up", "db", "down").forEach { rule.onNodeWithText(it).assertIsDisplayed() }
        // The whole list becomes 100 entries, so "m99" can only be displayed if the list has
        // scrolled to its newest entry.
        flow.value = (0..99).map { LogEntry(LogType.INFO, "t$it", "m$it") }
        rule.onNodeWithText("m99").assertIsDisplayed()
    }

    @Test
    fun contentShowsTitleAndNoRows() {
        rule.setContent { debugWindowContent() }
        rule.onNodeWithText("Debug Window").assertIsDisplayed()
        // An empty substring matches every text node, so a count of one means only the title is on
        // screen.
        rule.onAllNodes(hasText("", substring = true)).assertCountEquals(1)
    }

    @Test
    fun errorMessageIsRedAndInfoBlack() {
        rule.setContent {
            Column {
                Row { RowItem(LogEntry(LogType.ERROR, "a", "ERR")) }
                Row { RowItem(LogEntry(LogType.INFO, "b", "INF")) }
            }
        }
        // Keeps every pixel of the node's captured image whose alpha is above 0.9, which drops the
        // transparent background and leaves the drawn glyphs.
        fun inks(text: String) = rule.onNodeWithText(text).captureToImage().toPixelMap().let { map ->
            (0 until map.width).flatMap { x -> (0 until map.height).map { y -> map[x, y] } }.filter { it.alpha > 0.9f }
        }
        assertTrue(inks("ERR").any { it.red > 0.9f && it.green < 0.1f })
        val info = inks("INF")
        // The non-empty check stops the all() test from passing with no pixels when no glyphs were
        // captured.
        assertTrue(info.isNotEmpty() && info.all { it.red < 0.1f })
    }

    @Test
    fun formatLeavesTypeOut() {
        // The INFO and ERROR entries give the same string, so the log type is left out of the
        // format.
        assertEquals("net: up", LogEntry(LogType.INFO, "net", "up").toFormattedString())
        assertEquals("net: up", LogEntry(LogType.ERROR, "net", "up").toFormattedString())
    }
}
