/*
 * Hosts the home screen. It starts a rewarded-ad load and draws MainScreen from the app-wide
 * AdManager's loading and availability state. Tapping a card opens SingleImageOfflineEntryDialog
 * for that card. The tapped card is held in Compose state, so closing the dialog only clears it.
 * The entry policy is a public mutable state that the dialog reads, so changing it redraws an open
 * dialog.
 */
package com.app.aiimglarger

import android.os.Bundle
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue

import com.app.aiimglarger.domain.service.SingleImageEntryPolicy
import com.app.aiimglarger.domain.service.SingleImageOfflineEntryBehavior
import com.app.aiimglarger.domain.service.SingleImageOfflineEntryPrompt
import com.app.aiimglarger.presentation.main.HomeCard
import com.app.aiimglarger.presentation.main.MainScreen
import com.app.aiimglarger.presentation.main.SingleImageOfflineEntryDialog
import com.app.aiimglarger.presentation.theme.AppTheme

class MainActivity : ComponentActivity() {
    /**
     * Looked up on each use; the manager belongs to App, so it outlives this activity and the next
     * activity gets the same instance.
     */
    private val adManager get() = (application as App).adManager

    val singleImageEntryPolicy = mutableStateOf(
        SingleImageEntryPolicy(SingleImageOfflineEntryBehavior.SHOW_ONLINE_RECOMMENDATION)
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        adManager.loadRewardedAd()
        val cards = listOf(
            HomeCard("single_image", R.string.card_single_image),
            HomeCard("batch_images", R.string.card_batch_images),
        )
        val prompt = SingleImageOfflineEntryPrompt(getString(R.string.prompt_go_online), getString(R.string.prompt_not_now))
        setContent {
            AppTheme {
                var selectedCard by remember { mutableStateOf<HomeCard?>(null) }
                MainScreen(
                    cards,
                    adManager.isAdLoading.collectAsState().value,
                    adManager.isAdAvailable.collectAsState().value,
                    onWatchAd = {
                        adManager.showRewardedAd(this, onFailed = { Toast.makeText(this, it, Toast.LENGTH_SHORT).show() })
                    },
                    onFunctionSelected = { selectedCard = it },
                )
                selectedCard?.let {
                    // Opens for any card, not only the single-image one; either button, or a
                    // dismiss, sets selectedCard back to null.
                    SingleImageOfflineEntryDialog(it, prompt, singleImageEntryPolicy) { selectedCard = null }
                }
            }
        }
    }

    override fun onDestroy() {
        // Drops the cached ad on the shared manager; the tests expect a later loadRewardedAd to
        // fetch a fresh one.
        adManager.destroy()
        super.onDestroy()
    }
}
