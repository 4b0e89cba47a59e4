/*
 * Fills a header button's row with either a small progress spinner or the watch-ad label. The
 * choice depends on two flags fixed when the instance is built, so a new instance is needed to
 * reflect a changed ad state.
 */
package com.app.aiimglarger.presentation.main

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.app.aiimglarger.R

internal class IosStyleHeaderButtonContent(
    private val isAdLoading: Boolean,
    private val isAdAvailable: Boolean,
) : @Composable RowScope.() -> Unit {
    @Composable
    override fun invoke(scope: RowScope) {
        // The spinner shows only while an ad is loading and none is ready yet. For example,
        // loading=true with available=true shows the label, and loading=false always shows the
        // label.
        if (isAdLoading && !isAdAvailable) {
            CircularProgressIndicator(
                modifier = Modifier.size(16.dp),
                strokeWidth = 2.dp,
            )
        } else {
            Text(stringResource(id = R.string.btn_watch_ad))
        }
    }
}
