package org.galletro.ayammerol.ui.instruction

import org.galletro.ayammerol.model.question.QuestionOption
import org.galletro.ayammerol.ui.ContextProvider
import org.galletro.ayammerol.ui.NavControllerProvider

/**
 * The screen showing the instruction questions, able to give its context and navigation
 * controller.
 */
interface InstructionView : ContextProvider, NavControllerProvider {
    // To display a list of instruction questions and their answers
    fun showQuestions(questions: List<QuestionOption>)
}
