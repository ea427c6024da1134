/*
 * Pairs an optional ConverterKey with an optional ValueSerializer; either may be null.
 */
package org.galletro.ayammerol.server.converters

class DataConverter(val key: ConverterKey?, val valueSerializer: ValueSerializer?)
