/*
 * Fills a button row with the prompt's primary action label in the theme's primary color. The
 * RowScope receiver is not used, and the label comes straight from the prompt rather than from a
 * string resource.
 */
package com.app.aiimglarger.presentation.main

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

import com.app.aiimglarger.domain.service.SingleImageOfflineEntryPrompt
import com.app.aiimglarger.presentation.theme.primaryColor

internal class MainScreenPrimaryActionContent(
    private val prompt: SingleImageOfflineEntryPrompt,
) : @Composable RowScope.() -> Unit {
    @Composable
    override fun invoke(scope: RowScope) {
        Text(
            prompt.primaryActionLabel,
            color = primaryColor,
        )
    }
}
