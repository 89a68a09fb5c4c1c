/*
 * Holds an ad provider kind and its value as two plain strings.
 */
package com.elreto.appfactory.radioone.model

data class AdProviderType(
    val type: String,
    val value: String
)
