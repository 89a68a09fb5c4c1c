/*
 * Holds ad settings for tags: provider, key, count and day thresholds.
 */
package com.elreto.appfactory.radioone.model

data class TagsAdConfig(
        val adProviderType: String,
        val adKey: String,
        val adCount: Int,
        val minInstallationDays: Int,
        val minActiveDays: Int
)
