/*
 * An empty marker interface with no members, usable only as a type tag.
 */
package org.galletro.ayammerol.ui.addon

interface AddonMarker
