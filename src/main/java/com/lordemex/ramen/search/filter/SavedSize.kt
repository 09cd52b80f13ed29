/*
 * Serializable data class mapping integer keys to lists of integer values.
 */
package com.lordemex.ramen.search.filter

import java.io.Serializable

data class SavedSize(val data: Map<Int, List<Int>>) : Serializable
