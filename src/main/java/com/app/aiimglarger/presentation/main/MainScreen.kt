/*
 * Lays out the home screen: a header button for the rewarded ad above the cards. The cards appear
 * in a grid when the window is at least 600dp wide and in a list otherwise. Both branches pass the
 * same key and content-type lambdas, together with the card list, to wrapper types for each lazy
 * item. SingleImageOfflineEntryDialog shows a card's title and two buttons that both call onClose.
 */
package com.app.aiimglarger.presentation.main

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.app.aiimglarger.domain.service.SingleImageEntryPolicy
import com.app.aiimglarger.domain.service.SingleImageOfflineEntryPrompt

/**
 * Casts each item to HomeCard, so it only fits lists of HomeCard; a lazy list throws on duplicate
 * keys.
 */
private val cardKey: (Any) -> Any = { (it as HomeCard).key }
/**
 * Every card shares one content type, so a lazy layout may reuse any card's composition for
 * another card.
 */
private val cardContentType: (Any) -> Any? = { HomeCard::class }

/** The home screen: a header with the watch-ad button, then the cards as a grid or a list. */
@Composable
fun MainScreen(
    cards: List<HomeCard>,
    isAdLoading: Boolean,
    isAdAvailable: Boolean,
    onWatchAd: () -> Unit,
    onFunctionSelected: (HomeCard) -> Unit,
) {
    Surface(Modifier.fillMaxSize()) {
        Column {
            OutlinedButton(onClick = onWatchAd, modifier = Modifier.padding(16.dp)) {
                // The tests expect a spinner and no Watch ad text while an ad loads and none is
                // available yet.
                IosStyleHeaderButtonContent(isAdLoading, isAdAvailable).invoke(this)
            }
            if (LocalConfiguration.current.screenWidthDp >= 600) {
                val content = HomeGridItemContent(cards, onFunctionSelected)
                val span = HomeGridItemSpan({ _, _ -> GridItemSpan(1) }, cards)
                // Fits as many columns of at least 180dp as the width allows; 800dp gives four, so
                // two cards share one row.
                LazyVerticalGrid(GridCells.Adaptive(180.dp)) {
                    items(cards.size, HomeGridItemKey(cardKey, cards), span, HomeGridItemContentType(cardContentType, cards)) {
                        content.invoke(this, it)
                    }
                }
            } else {
                val content = HomeListItemContent(cards, onFunctionSelected)
                LazyColumn {
                    items(cards.size, HomeListItemKey(cardKey, cards), HomeListItemContentType(cardContentType, cards)) {
                        content.invoke(this, it)
                    }
                }
            }
        }
    }
}

/** Asks how to open the single image entry offline; either button closes it. */
@Composable
fun SingleImageOfflineEntryDialog(
    card: HomeCard,
    prompt: SingleImageOfflineEntryPrompt,
    singleImageEntryPolicy: State<SingleImageEntryPolicy>,
    onClose: () -> Unit,
) {
    // A tap outside the dialog or a back press also calls onClose, so every way out clears the
    // caller's selection.
    AlertDialog(
        onDismissRequest = onClose,
        confirmButton = { TextButton(onClose) { MainScreenPrimaryActionContent(prompt).invoke(this) } },
        dismissButton = {
            TextButton(onClose) { MainScreenSecondaryActionContent(prompt, singleImageEntryPolicy).invoke(this) }
        },
        title = { Text(stringResource(card.title)) },
    )
}
