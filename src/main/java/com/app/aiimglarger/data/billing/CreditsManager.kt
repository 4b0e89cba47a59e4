/*
 * Stores a credit balance in private SharedPreferences and raises it by one for each watched
 * rewarded ad.
 */
package com.app.aiimglarger.data.billing

import android.content.Context

import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Inject
import javax.inject.Singleton

/**
 * Keeps the user's credit balance in SharedPreferences.
 */
@Singleton
class CreditsManager @Inject constructor(
    @ApplicationContext private val context: Context
) {
    companion object {
        private const val PREFS_NAME = "credits"
        private const val KEY_BALANCE = "balance"
        private const val WATCH_AD_REWARD = 1
    }

    private val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    /** Adds the credits that one watched rewarded ad earns. */
    fun rewardWatchAd() {
        // A missing balance reads as 0, so the first reward stores 1; apply updates memory at once
        // and writes to disk later.
        prefs.edit().putInt(KEY_BALANCE, prefs.getInt(KEY_BALANCE, 0) + WATCH_AD_REWARD).apply()
    }
}
