package org.galletro.ayammerol.server.converters

import com.google.android.exoplayer2.drm.b0

/**
 * Both parts are nullable and are held without any checks.
 */
class DataConverter(val key: ConverterKey?, val valueSerializer: b0?)
