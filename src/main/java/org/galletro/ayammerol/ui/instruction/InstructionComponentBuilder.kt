package org.galletro.ayammerol.ui.instruction

/**
 * Marker type, cast to AppComponentImpl.InstructionScreenInjector where used.
 */
interface InstructionComponentBuilder
