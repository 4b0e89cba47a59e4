/*
 * Wraps content in a dark Material 3 scheme with primaryColor as primary, which is the default
 * text color of text buttons.
 */
package com.app.aiimglarger.presentation.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

val primaryColor = Color(0xFF4C8DF6)

@Composable
fun AppTheme(content: @Composable () -> Unit) {
    MaterialTheme(colorScheme = darkColorScheme(primary = primaryColor), content = content)
}
