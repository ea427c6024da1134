package org.galletro.ayammerol.ui.instruction

/**
 * Marker type, cast to AppComponentImpl.InstructionComponentBuilderImpl where used.
 */
interface InstructionComponentBuilder
