package org.galletro.ayammerol.ui.instruction

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.viewbinding.ViewBindings
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import dagger.internal.Preconditions
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView

import net.adopt.pet.trade.mod.R

import org.galletro.ayammerol.App
import org.galletro.ayammerol.AppComponentImpl
import org.galletro.ayammerol.databinding.ListLayoutBinding
import org.galletro.ayammerol.ui.OwnerClickListener
import org.galletro.ayammerol.model.question.QuestionOption
import org.galletro.ayammerol.ui.instruction.question.QuestionAdapter
import org.galletro.ayammerol.util.PairReader
import org.galletro.ayammerol.util.ValueHolder

/**
 * Screen listing the instruction questions with their answers and images, plus a home button.
 */
class InstructionFragment : Fragment(), InstructionView {
    // Internal properties for dependency injection
    // And an instruction item list adapter, for displaying the instruction questions options
    // Plus a presenter reference
    lateinit var instructionComponentBuilder: InstructionComponentBuilder
    /**
     * These are set in onCreateView and read in onViewCreated, so the order of the two calls
     * matters.
     */
    lateinit var binding: ListLayoutBinding
    lateinit var presenter: PairReader
    lateinit var adapter: QuestionAdapter

    companion object {
        const val DEFAULT_STATE = 0
    }

    override fun getNavController(): NavController {
        return NavHostFragment.findNavController(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Initialing the components builder object
        val component = (requireActivity().application as App).component as AppComponentImpl
        // The builder is created once per fragment and takes the view and the inflater later, in
        // onCreateView.
        instructionComponentBuilder = component.InstructionScreenInjector()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Passing the view and the inflater to the components builder
        val builder = instructionComponentBuilder as AppComponentImpl.InstructionScreenInjector
        // The view and the inflater are set first and checked afterwards, because the checks read
        // them back from the builder.
        builder.view = this
        builder.inflater = inflater
        Preconditions.checkBuilderRequirement(this, InstructionView::class.java)
        Preconditions.checkBuilderRequirement(builder.inflater, LayoutInflater::class.java)
        val component = (requireActivity().application as App).component as AppComponentImpl
        val instructionView: InstructionView = builder.view
        val bindingInflater: LayoutInflater = builder.inflater

        // Inflating the fragment view, a missing view is reported by its resource name
        val view = bindingInflater.inflate(R.layout.fragment_instruction, null, false)
        // Views are checked in nesting order, and missingId tracks the next one, so the exception
        // names the first view that is absent.
        var missingId = R.id.constraintLayoutHeaderInstruction
        val header = ViewBindings.findChildViewById<View>(view, R.id.constraintLayoutHeaderInstruction) as ConstraintLayout?
        if (header != null) {
            missingId = R.id.imageViewHome
            val home = ViewBindings.findChildViewById<View>(view, R.id.imageViewHome) as ImageView?
            if (home != null) {
                missingId = R.id.recyclerViewQuestions
                val questionList = ViewBindings.findChildViewById<View>(view, R.id.recyclerViewQuestions) as RecyclerView?
                if (questionList != null) {
                    missingId = R.id.textViewInstruction
                    val instructionText = ViewBindings.findChildViewById<View>(view, R.id.textViewInstruction) as TextView?
                    if (instructionText != null) {
                        // Creating the binding object
                        binding = ListLayoutBinding(view as ConstraintLayout, header, home, questionList, instructionText)

                        // Instantiating a presenter
                        presenter = PairReader(instructionView, ValueHolder(component.context))

                        // Instantiating the instruction list view adapter object
                        adapter = QuestionAdapter(ArrayList())

                        // The binding, presenter and adapter are only assigned on this path, and
                        // every other path throws.
                        return binding.root
                    }
                }
            }
        }
        // The inflated layout lacks a required view, so the fragment cannot work.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * The adapter and the listener need the binding made in onCreateView.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Associating the instruction list with the questions adapter object
        binding.list.adapter = adapter

        // Setting the image view with an on click listener
        binding.image.setOnClickListener(OwnerClickListener(this))

        // Invoking the presenter in order to inflate the view with data
        presenter.apply {
            // Get the view
            val view = first as InstructionView

            // Getting the context held by the presenter
            val context = (second as ValueHolder).value as Context

            // Getting a list of question options, from the context resources and assigning a string for each one of them
            val questions = arrayOf(
                QuestionOption(context.getString(R.string.question_1), context.getString(R.string.answer_1), R.drawable.question_image_1),
                QuestionOption(context.getString(R.string.question_2), context.getString(R.string.answer_2), R.drawable.question_image_2),
                QuestionOption(context.getString(R.string.question_3), context.getString(R.string.answer_3), R.drawable.question_image_3),
                QuestionOption(context.getString(R.string.question_4), context.getString(R.string.answer_4), R.drawable.question_image_4),
                QuestionOption(context.getString(R.string.question_5), context.getString(R.string.answer_5), R.drawable.question_image_5)

            ).asList()

            // Updating the view data
            view.showQuestions(questions)
        }
    }

    /**
     * Items are added after the existing ones, while the notification reports them at index 0. The
     * two only agree while the list starts out empty, as it does when the adapter is created in
     * onCreateView; for example, five questions give an insert of range 0 to 4.
     */
    override fun showQuestions(questions: List<QuestionOption>) {
        // Updating the adapter list with the provided questions
        adapter.questions.addAll(questions)

        // Notifying the adapter for the changes
        adapter.notifyItemRangeInserted(0, questions.size)
    }
}
