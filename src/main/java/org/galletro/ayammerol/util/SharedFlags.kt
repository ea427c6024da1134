package org.galletro.ayammerol.util

/**
 * Holds one nullable flag for the whole process, which stays null until some code sets it.
 */
object SharedFlags {
@JvmField
var flag: Boolean? = null
}
