package org.galletro.ayammerol.model.question

/**
 * Every field is nullable, so an option can lack a score.
 */
class QuestionOption(
    val text: String?,
    val label: String?,
    val score: Int?
)
