/*
 * Empty class with no members; DataConverter holds an optional instance of it.
 */
package org.galletro.ayammerol.server.converters

class ConverterKey
