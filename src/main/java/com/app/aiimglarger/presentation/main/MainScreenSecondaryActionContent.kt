/*
 * Fills a button row with the secondary action label for the offline entry prompt, in white at 90%
 * opacity. The label depends on the current single-image entry policy, which is read through a
 * Compose State.
 */
package com.app.aiimglarger.presentation.main

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource

import com.app.aiimglarger.R
import com.app.aiimglarger.domain.service.SingleImageEntryPolicy
import com.app.aiimglarger.domain.service.SingleImageOfflineEntryBehavior
import com.app.aiimglarger.domain.service.SingleImageOfflineEntryPrompt

internal class MainScreenSecondaryActionContent(
    private val prompt: SingleImageOfflineEntryPrompt,
    private val singleImageEntryPolicy: State<SingleImageEntryPolicy>,
) : @Composable RowScope.() -> Unit {
    @Composable
    override fun invoke(scope: RowScope) {
        // Reading singleImageEntryPolicy.value during composition subscribes this text to the
        // State, so a policy change recomposes it without building a new instance.
        Text(
            singleImageEntryPolicy.value.offlineEntryBehavior.let { behavior ->
                if (behavior == SingleImageOfflineEntryBehavior.SHOW_ONLINE_RECOMMENDATION) {
                    stringResource(R.string.dialog_btn_continue_offline)
                } else {
                    prompt.secondaryActionLabel
                }
            },
            color = Color.White.copy(alpha = 0.9f),
        )
    }
}
