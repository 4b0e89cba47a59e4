/*
 * Builds one CreditsManager and one AdManager per process on first use, and hands the ad manager
 * that same credits manager.
 */
package com.app.aiimglarger

import android.app.Application

import com.app.aiimglarger.data.ads.AdManager
import com.app.aiimglarger.data.billing.CreditsManager

/** Creates the app's singletons once per process. */
class App : Application() {
    val creditsManager by lazy { CreditsManager(this) }
    val adManager by lazy { AdManager(this, creditsManager) }
}
