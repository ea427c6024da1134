/*
 * Keeps the generic Collection<AdsModel> type, otherwise lost to erasure, for Gson.
 */
package org.galletro.ayammerol.server.load

import com.google.gson.reflect.TypeToken

import org.galletro.ayammerol.server.model.AdsModel

class AdsListType : TypeToken<Collection<AdsModel>>()
