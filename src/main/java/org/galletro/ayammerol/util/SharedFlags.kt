package org.galletro.ayammerol.util

@JvmField
var sharedFlag: Boolean? = null
