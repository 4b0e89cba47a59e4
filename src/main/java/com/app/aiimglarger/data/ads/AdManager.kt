/*
 * Manages a single rewarded video ad: it starts the ads SDK lazily after a delay, loads one ad at
 * a time, shows it, and asks CreditsManager for credits when the viewer earns the reward. Both
 * loadRewardedAd and showRewardedAd go through ensureSdkInitialized until the SDK reports ready,
 * then on to loadRewardedAdInternal. The rewardedAd field is shared state, held from a successful
 * load until the ad is dismissed, fails to show, or destroy runs. The two state flows mirror that
 * for observers. A dismissed ad triggers loading of the next one.
 */
package com.app.aiimglarger.data.ads

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log

import com.app.aiimglarger.data.billing.CreditsManager
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback

import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

@Singleton
class AdManager @Inject constructor(
    @ApplicationContext private val context: Context,
    private val creditsManager: CreditsManager
) {
    companion object {
        private const val TAG = "AdManager"
        private const val REWARDED_AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000"
    }

    private var rewardedAd: RewardedAd? = null
    /**
     * Together with isSdkInitializing this gives three states: not started, pending and ready. The
     * pending flag is cleared on success or on a thrown error.
     */
    private var isSdkInitialized = false
    private var isSdkInitializing = false
    /**
     * Uses SupervisorJob, so one failed reward launch does not cancel later ones.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    private val mainHandler = Handler(Looper.getMainLooper())

    private val _isAdLoading = MutableStateFlow(false)
    val isAdLoading: StateFlow<Boolean> = _isAdLoading.asStateFlow()

    private val _isAdAvailable = MutableStateFlow(false)
    val isAdAvailable: StateFlow<Boolean> = _isAdAvailable.asStateFlow()

    /**
     * 确保 MobileAds SDK 已初始化后再加载广告
     * 使用 Handler.postDelayed 延后初始化
     */
    private fun ensureSdkInitialized(onReady: (() -> Unit)? = null) {
        if (isSdkInitialized) {
            onReady?.invoke()
            return
        }
        if (isSdkInitializing) return
        isSdkInitializing = true

        // If initialize throws, the catch block resets the pending flag so that a later call can
        // try again.
        mainHandler.postDelayed({
            try {
                MobileAds.initialize(context) {
                    Log.d(TAG, "✅ AdMob SDK 初始化完成")
                    isSdkInitialized = true
                    isSdkInitializing = false
                    onReady?.invoke()
                }
            } catch (e: Throwable) {
                Log.e(TAG, "❌ AdMob SDK 初始化异常: ${e.message}", e)
                isSdkInitializing = false
                _isAdLoading.value = false
                _isAdAvailable.value = false
            }
        }, 1500) // 延迟 1.5s 后再初始化
    }

    fun loadRewardedAd() {
        if (!isSdkInitialized) {
            Log.d(TAG, "⏳ AdMob SDK 尚未完成初始化，延后加载广告")
            ensureSdkInitialized {
                loadRewardedAdInternal()
            }
            return
        }
        loadRewardedAdInternal()
    }

    private fun loadRewardedAdInternal() {
        if (!isSdkInitialized) return
        // Keeps a second load from starting while one is in flight or while an unshown ad is still
        // held.
        if (_isAdLoading.value || rewardedAd != null) {
            Log.d(TAG, "⚠️ 广告正在加载或已加载")
            return
        }

        _isAdLoading.value = true
        // Availability drops to false for the whole load and only turns true in onAdLoaded.
        _isAdAvailable.value = false

        val adRequest = AdRequest.Builder().build()

        try {
            RewardedAd.load(context, REWARDED_AD_UNIT_ID, adRequest, object : RewardedAdLoadCallback() {
                override fun onAdFailedToLoad(adError: LoadAdError) {
                    Log.e(TAG, "❌ 激励视频广告加载失败: ${adError.message}")
                    rewardedAd = null
                    _isAdLoading.value = false
                    _isAdAvailable.value = false
                }

                override fun onAdLoaded(ad: RewardedAd) {
                    Log.d(TAG, "✅ 激励视频广告加载成功")
                    rewardedAd = ad
                    _isAdLoading.value = false
                    _isAdAvailable.value = true
                }
            })
        } catch (e: Throwable) {
            Log.e(TAG, "❌ 激励视频广告加载异常: ${e.message}", e)
            rewardedAd = null
            _isAdLoading.value = false
            _isAdAvailable.value = false
        }
    }

    fun showRewardedAd(
        activity: Activity,
        onShown: () -> Unit = {},
        onRewarded: () -> Unit = {},
        onDismissed: () -> Unit = {},
        onFailed: (String) -> Unit = {}
    ) {
        // The caller is told it failed right away, while initialization and loading start in the
        // background, so a later call can succeed.
        if (!isSdkInitialized) {
            onFailed("Ad is initializing")
            // 触发初始化和加载
            loadRewardedAd()
            return
        }
        val ad = rewardedAd
        if (ad == null) {
            Log.e(TAG, "❌ 广告未加载")
            onFailed("Ad not ready")
            // Skips the reload while a load is already running; loadRewardedAdInternal checks this
            // again.
            if (!_isAdLoading.value) loadRewardedAd()
            return
        }

        // Set before show so that the show, dismiss and failure events reach these handlers.
        ad.fullScreenContentCallback = object : FullScreenContentCallback() {
            override fun onAdDismissedFullScreenContent() {
                Log.d(TAG, "📺 广告已关闭")
                // The field has to be cleared before reloading, since loadRewardedAdInternal
                // returns early while rewardedAd is non-null.
                rewardedAd = null
                _isAdAvailable.value = false
                loadRewardedAdInternal()
                onDismissed()
            }

            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                Log.e(TAG, "❌ 广告显示失败: ${adError.message}")
                rewardedAd = null
                _isAdAvailable.value = false
                onFailed(adError.message ?: "Ad failed to show")
            }

            override fun onAdShowedFullScreenContent() {
                Log.d(TAG, "📺 广告已显示")
                onShown()
            }
        }

        try {
            ad.show(activity) { rewardItem ->
                Log.d(TAG, "🎁 用户获得奖励: ${rewardItem.amount} ${rewardItem.type}")
                // The credit grant runs in this manager's scope on the main dispatcher, not tied
                // to the activity.
                scope.launch {
                    creditsManager.rewardWatchAd()
                }
                // Because launch only dispatches the grant, onRewarded can run before the credits
                // are updated.
                onRewarded()
            }
        } catch (e: Throwable) {
            Log.e(TAG, "❌ 广告展示异常: ${e.message}", e)
            rewardedAd = null
            _isAdAvailable.value = false
            onFailed(e.message ?: "Ad failed to show")
        }
    }

    /**
     * Reads the field directly. In every path shown it matches isAdAvailable.
     */
    fun isRewardedAdReady(): Boolean = rewardedAd != null

    /**
     * Drops the held ad, so the next show call reports not ready and starts a fresh load.
     */
    fun destroy() {
        rewardedAd = null
        _isAdAvailable.value = false
    }
}
