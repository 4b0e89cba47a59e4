/*
 * Models a home-screen card as a key and a string-resource title, and draws one as a full-width
 * padded card that calls onClick when tapped. MainScreen uses key as the lazy item key, so keys
 * must be unique within a list.
 */
package com.app.aiimglarger.presentation.main

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

/** One of the app's functions as the home screen shows it; key is what a lazy list saves. */
data class HomeCard(
    val key: String,
    @StringRes val title: Int,
)

@Composable
fun HomeCardView(function: HomeCard, onClick: () -> Unit) {
    Card(onClick = onClick, modifier = Modifier.fillMaxWidth().padding(8.dp)) {
        Text(stringResource(function.title), modifier = Modifier.padding(24.dp))
    }
}
