/*
 * Plain values for the offline single-image prompt: a policy that chooses whether to recommend
 * going online, and the two button labels the prompt shows.
 */
package com.app.aiimglarger.domain.service

/** What the single-image entry does when the app is offline. */
enum class SingleImageOfflineEntryBehavior {
    SHOW_ONLINE_RECOMMENDATION,
    SKIP_ONLINE_RECOMMENDATION,
}

data class SingleImageEntryPolicy(
    val offlineEntryBehavior: SingleImageOfflineEntryBehavior,
)

/** The labels of the prompt shown before the single-image entry opens offline. */
data class SingleImageOfflineEntryPrompt(
    val primaryActionLabel: String,
    val secondaryActionLabel: String,
)
