/*
 * Renders a framed, titled debug panel that lists a stream of log entries and keeps the newest one
 * in view. DefaultDebugWindow collects the flow into state, starting from an empty list, and each
 * emitted list recomposes the list and reruns the scroll effect. Each entry becomes one row, built
 * by RowItem, with the tag beside the message, which is colored by log type.
 */
package io.github.fenririo.gooding.hub

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow

@Composable
fun DefaultDebugWindow(
    title: String,
    textProvider: Flow<List<LogEntry>>? = null,
    modifier: Modifier = Modifier
) {
    // A null provider becomes an empty flow, so the list keeps its empty initial value and only
    // the title and frame show.
    val entries = (textProvider ?: emptyFlow()).collectAsState(initial = listOf()).value
    val state = rememberLazyListState()
    // Keep the newest entry in view; nothing to scroll to while the list is empty
    LaunchedEffect(entries) {
        // With three entries, lastIndex is 2, so the list scrolls to the third item.
        entries.lastIndex.takeIf { it >= 0 }?.let { state.animateScrollToItem(index = it) }
    }
    Column(
        modifier = modifier.containerModifier(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        DebugWindowTitle(title = title)
        Spacer(modifier = Modifier.height(4.dp))
        LazyColumn(modifier = Modifier.fillMaxWidth(), state = state, contentPadding = PaddingValues(2.dp)) {
            // RowItem needs a RowScope for its weights, so each entry gets its own Row.
            items(entries) { Row { RowItem(text = it) } }
        }
    }
}

/**
 * Order matters: the outer padding leaves a margin outside the border, clipping before the
 * background keeps the fill inside the rounded corners, and the inner padding insets content from
 * the border.
 */
private fun Modifier.containerModifier() = fillMaxSize()
    .padding(8.dp)
    .border(1.dp, Color.Gray, RoundedCornerShape(12.dp))
    .clip(RoundedCornerShape(12.dp))
    .background(Color(0xFFF8F8F8))
    .padding(8.dp)

@Composable
private fun DebugWindowTitle(title: String, modifier: Modifier = Modifier) {
    Text(
        text = title,
        modifier = modifier.padding(horizontal = 4.dp, vertical = 8.dp),
        fontSize = 24.sp,
        fontWeight = FontWeight.Bold,
    )
}

@Composable
fun RowScope.RowItem(text: LogEntry) {
    // This when has no else branch, so any new LogType value needs a branch here or the code stops
    // compiling.
    val color = when (text.type) {
        LogType.INFO -> Color.Black
        LogType.ERROR -> Color.Red
    }
    // Weights 1f and 4f give the tag one fifth and the message four fifths of the row; only the
    // tag is cut to one line.
    Text(
        text = text.tag,
        modifier = Modifier.weight(1f),
        overflow = TextOverflow.Ellipsis,
        maxLines = 1
    )
    Text(
        text = text.message,
        modifier = Modifier.weight(4f),
        color = color
    )
}
