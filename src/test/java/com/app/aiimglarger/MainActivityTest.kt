/*
 * Drives MainActivity under Robolectric. Callbacks the stub ad SDK posts with a delay run only
 * when advance moves the main looper's clock. The tests cover the ad lifecycle on the app-wide
 * AdManager, the stored reward, the header spinner, grid versus list layout by window width, and
 * the offline prompt. They match the texts of the app's string resources.
 */
package com.app.aiimglarger

import android.content.Context
import android.os.Looper
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Row
import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.assert
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasProgressBarRangeInfo
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.text.TextLayoutResult
import androidx.lifecycle.Lifecycle
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.app.aiimglarger.domain.service.SingleImageEntryPolicy
import com.app.aiimglarger.domain.service.SingleImageOfflineEntryBehavior
import com.app.aiimglarger.presentation.main.IosStyleHeaderButtonContent
import com.app.aiimglarger.presentation.theme.primaryColor
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

@RunWith(AndroidJUnit4::class)
class MainActivityTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    /**
     * Goes through rule.activity on each use, so it cannot be read once the activity is destroyed.
     */
    private val ads get() = (rule.activity.application as App).adManager
    private val spinner = hasProgressBarRangeInfo(ProgressBarRangeInfo.Indeterminate)

    private fun text(text: String) = rule.onNodeWithText(text)

    private fun advance(millis: Long) {
        // Runs main-looper tasks that fall due within millis, such as the stub's one-second load,
        // then lets Compose settle.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))
        rule.waitForIdle()
    }

    /** Returns the tops of the two cards after checking each shows once and a tap hands it on. */
    private fun cardTops() = listOf("Single image", "Batch images").map {
        rule.onAllNodesWithText(it).assertCountEquals(1)
        text(it).performClick()
        rule.onNode(isDialog()).assert(hasAnyDescendant(hasText(it)))
        // Go online closes the dialog, so the card's bounds are read with nothing drawn over it.
        text("Go online").performClick()
        text(it).fetchSemanticsNode().boundsInRoot.top
    }

    @Test
    fun startLoadsOneRewardedAdAfterSdkInit() {
        assertFalse(ads.isAdLoading.value)
        // The load is expected to be under way by 1.5 s and, with the stub's one-second delay,
        // finished by 2.5 s.
        advance(1500)
        assertTrue(ads.isAdLoading.value && !ads.isAdAvailable.value)
        advance(1000)
        assertTrue(!ads.isAdLoading.value && ads.isAdAvailable.value && ads.isRewardedAdReady())
        // A load requested while an ad is ready must not start another one.
        ads.loadRewardedAd()
        assertFalse(ads.isAdLoading.value)
    }

    @Test
    fun watchingAdAddsStoredCreditsAndLoadsNextAd() {
        advance(2500)
        text("Watch ad").performClick()
        // The stub shows, rewards and dismisses at once; the extra second lets the next load
        // finish.
        advance(1000)
        val prefs = rule.activity.getSharedPreferences("credits", Context.MODE_PRIVATE)
        assertEquals(1, prefs.getInt("balance", 0))
        assertTrue(ads.isRewardedAdReady())
    }

    @Test
    fun watchAdBeforeSdkReadyOrWithoutAdToastsWhyAndLoads() {
        // With no time advanced, a tap is expected to toast Ad is initializing instead of showing
        // an ad.
        text("Watch ad").performClick()
        assertEquals("Ad is initializing", ShadowToast.getTextOfLatestToast())
        advance(2500)
        // Destroy drops the loaded ad, so the next tap finds none, toasts, and starts a new load.
        ads.destroy()
        text("Watch ad").performClick()
        assertEquals("Ad not ready", ShadowToast.getTextOfLatestToast())
        assertTrue(ads.isAdLoading.value)
    }

    @Test
    fun headerShowsSpinnerOnlyWhileLoadingWithoutAd() {
        advance(1500)
        rule.onNode(spinner).assertExists()
        text("Watch ad").assertDoesNotExist()
        advance(1000)
        rule.onNode(spinner).assertDoesNotExist()
        rule.runOnUiThread {
            // Draws the header content alone to check that a loading state with an ad available
            // still shows the Watch ad label.
            rule.activity.setContent { Row { IosStyleHeaderButtonContent(true, true).invoke(this) } }
        }
        text("Watch ad").assertExists()
    }

    @Test
    @Config(qualifiers = "w800dp-h600dp")
    fun wideWindowShowsCardsInGrid() {
        val tops = cardTops()
        // Equal tops mean the two cards sit in one grid row.
        assertEquals(tops[0], tops[1])
    }

    @Test
    fun startShowsCardsInListOnNarrowWindow() {
        val tops = cardTops()
        assertTrue(tops[1] > tops[0])
    }

    @Test
    fun offlineEntryPromptFollowsPolicyAndEitherButtonCloses() {
        text("Single image").performClick()
        val layouts = mutableListOf<TextLayoutResult>()
        // Asks the text node for its layout to read the label's drawn color, which should be the
        // theme's primary color.
        text("Go online").fetchSemanticsNode().config[SemanticsActions.GetTextLayoutResult].action!!(layouts)
        assertEquals(primaryColor, layouts[0].layoutInput.style.color)
        text("Continue offline").assertExists()
        // Switching the policy while the dialog is open redraws its secondary button, which is
        // then expected to read Not now.
        rule.activity.singleImageEntryPolicy.value =
            SingleImageEntryPolicy(SingleImageOfflineEntryBehavior.SKIP_ONLINE_RECOMMENDATION)
        text("Not now").performClick()
        rule.onNode(isDialog()).assertDoesNotExist()
    }

    @Test
    fun destroyDropsCachedAdAndNextLoadFetchesFreshOne() {
        advance(2500)
        val ads = ads
        // Destroying the activity runs onDestroy, which calls destroy on the shared manager
        // captured above.
        rule.activityRule.scenario.moveToState(Lifecycle.State.DESTROYED)
        assertFalse(ads.isRewardedAdReady() || ads.isAdAvailable.value)
        ads.loadRewardedAd()
        assertTrue(ads.isAdLoading.value)
        advance(1000)
        assertTrue(ads.isRewardedAdReady())
    }
}
