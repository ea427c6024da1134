/*
 * Shows the subscription screen. onCreate fetches the app component's injector, and onCreateView
 * uses it to build the binding and presenter. onViewCreated wires the two click listeners and
 * fills the disclaimer with the price and a localized billing period. The companion
 * subscriptionEnabled flag is process-wide: the splash sets it true, and disableSubscription
 * clears it. Through isSubscriptionEnabled, that flag makes the presenter choose between replacing
 * this screen with main and navigating up.
 */
package org.galletro.ayammerol.ui.sub

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.content.Context
import androidx.fragment.app.Fragment
import dagger.internal.Preconditions
import androidx.navigation.fragment.findNavController
import net.adopt.pet.trade.mod.R
import org.galletro.ayammerol.App
import org.galletro.ayammerol.AppComponentImpl
import org.galletro.ayammerol.databinding.SubscriptionBinding
import org.galletro.ayammerol.util.BillingUtils

class SubFragment : Fragment(), SubView {

    companion object {
        var subscriptionEnabled = true
    }

    lateinit var binding: SubscriptionBinding

    lateinit var subComponentBuilder: SubComponentBuilder

    lateinit var presenter: SubPresenter

    override fun getNavController() = findNavController()

    override val rootView get() = binding.frame

    override fun provideActivity(): Activity = requireActivity()

    override fun isSubscriptionEnabled() = subscriptionEnabled

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // This must run before onCreateView, which casts this builder to the concrete injector.
        subComponentBuilder = (requireActivity().application as App)
            .component
            .SubScreenInjector()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The sub screen component supplies the binding and the presenter
        val builder = subComponentBuilder as AppComponentImpl.SubScreenInjector
        builder.view = this
        builder.inflater = inflater
        Preconditions.checkBuilderRequirement(this, SubView::class.java)
        Preconditions.checkBuilderRequirement(builder.inflater, LayoutInflater::class.java)
        binding = SubscriptionBinding.inflate(builder.inflater)
        presenter = SubPresenter(builder.view)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.button.setOnClickListener(SubClickListener(this, 1))
        binding.image.setOnClickListener(SubClickListener(this, 0))

        val rawText = presenter.view.provideActivity().getString(R.string.disclaimer_text)

        // When SKU details are missing, price and period fall back to empty strings, so the
        // disclaimer still formats.
        val price = BillingUtils.skuDetails?.price ?: ""

        val context: Context = presenter.view.provideActivity()

        // let on a nullable receiver still runs when it is null, and isNullOrEmpty covers that
        // case.
        val period = BillingUtils.skuDetails?.subscriptionPeriod.let { subPeriod ->

            if (subPeriod.isNullOrEmpty()) {
                ""
            } else {
                // subscriptionPeriod is an ISO 8601 duration, with the unit as the last char and
                // the digits between P and the unit as the count. For example, "P3M" gives
                // periodType 'M' and periodLength 3.
                val periodType = subPeriod.last()
                val periodLength = subPeriod
                    .substring(1, subPeriod.length - 1)
                    .toInt()
                context.run {
                    when (periodType) {
                        'D' -> {
                            resources.getQuantityString(R.plurals.day, periodLength)
                        }

                        'W' -> {
                            resources.getQuantityString(R.plurals.week, periodLength)
                        }

                        'M' -> {
                            resources.getQuantityString(R.plurals.month, periodLength)
                        }

                        'Y' -> {
                            resources.getQuantityString(R.plurals.year, periodLength)
                        }

                        else -> ""
                    }

                }.let {
                    // A count of 1 shows only the plural word, while larger counts are prefixed:
                    // "P6M" gives "6 " plus the month plural. An unknown unit yields an empty
                    // word.
                    when (periodLength > 1) {

                        true -> "$periodLength $it"

                        else -> it
                    }
                }
            }
        }
        // String.format fills rawText's placeholders with the price first and the period second.
        presenter.view.setPremiumText(String.format(rawText, price, period))
    }

    override fun setPremiumText(text: String) {binding.title.text = text}

    /**
     * This writes the companion flag, so the change outlives this fragment instance.
     */
    override fun disableSubscription() { subscriptionEnabled = false }

}
