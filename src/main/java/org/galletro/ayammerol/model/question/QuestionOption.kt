package org.galletro.ayammerol.model.question

/**
 * Every field is nullable, so an option can lack an image.
 */
class QuestionOption(
    val question: String?,
    val answer: String?,
    val imageRes: Int?
)
