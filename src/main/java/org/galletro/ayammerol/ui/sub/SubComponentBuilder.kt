/*
 * A marker type with no members, which SubFragment casts to the concrete sub screen injector.
 */
package org.galletro.ayammerol.ui.sub

interface SubComponentBuilder
