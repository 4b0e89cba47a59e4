/*
 * Draws one lazy-grid cell. It casts the list entry at the given index to HomeCard and shows a
 * HomeCardView whose click reports that card through the callback.
 */
package com.app.aiimglarger.presentation.main

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

internal class HomeGridItemContent(
    private val items: List<Any>,
    private val onFunctionSelected: (HomeCard) -> Unit,
) : @Composable LazyGridItemScope.(Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyGridItemScope, index: Int) {
        // The cast fails with ClassCastException for any entry that is not a HomeCard.
        val item = items[index] as HomeCard
        // The remember is keyed on both the callback and the item, so the click lambda is rebuilt
        // only when one of them changes.
        val onClick = remember(onFunctionSelected, item) {
            { onFunctionSelected(item) }
        }
        HomeCardView(function = item, onClick = onClick)
    }
}
