/*
 * Pairs a station type name with its string value as plain data.
 */
package com.elreto.appfactory.radioone.model

data class StationType(val type: String, val value: String)
