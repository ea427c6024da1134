/*
 * Drives the addon screen as the view half of an AddonPresenter. onCreate gets an injector from
 * the app component. onCreateView fills that injector with this fragment and the inflater, then
 * builds the presenter with a ProgressBarLoader and a LayoutLoader. onViewCreated wires four
 * clicks, shows the current addon, loads or replays the promos and may add a banner. The presenter
 * and loaders call back through the AddonView methods below, which only touch views found by id,
 * so they must run while the view exists.
 */
package org.galletro.ayammerol.ui.addon

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.ads.AdView
import com.google.android.material.snackbar.Snackbar
import com.smarteist.autoimageslider.SliderView
import dagger.internal.Preconditions
import kotlin.jvm.internal.Ref
import net.adopt.pet.trade.mod.R
import org.galletro.ayammerol.App
import org.galletro.ayammerol.AppComponentImpl
import org.galletro.ayammerol.model.addon.AddonDetails
import org.galletro.ayammerol.model.ads.Ads
import org.galletro.ayammerol.server.load.LayoutLoader
import org.galletro.ayammerol.ui.addon.achievements.AchievementAdapter
import org.galletro.ayammerol.ui.addon.ads.AdsAdapter
import org.galletro.ayammerol.ui.addon.products.ProductAdapter
import org.galletro.ayammerol.ui.addon.slider.SliderAdapter
import org.galletro.ayammerol.util.AdConfig
import org.galletro.ayammerol.util.AddonStore
import org.galletro.ayammerol.util.AdsRegistry
import org.galletro.ayammerol.util.BannerAdListener
import org.galletro.ayammerol.util.BannerLayoutListener
import org.galletro.ayammerol.util.CounterFormatter
import org.galletro.ayammerol.util.ProgressBarLoader
import org.galletro.ayammerol.util.Settings
import org.galletro.ayammerol.util.SharedFlags

/**
 * The current addon's screen: its texts, pictures, badges and game passes, the promo list from the
 * server and a banner; the main button loads the addon, then plays it.
 */
class AddonFragment : Fragment(), AddonView {

    /**
     * Set in onCreate and filled in onCreateView, which casts it to
     * AppComponentImpl.AddonScreenInjector, so it must be that type.
     */
    lateinit var injector: AddonMarker
    lateinit var presenter: AddonPresenter

    /**
     * These are getters, not stored fields: each read calls requireView, so using them before
     * onCreateView returns or after the view is destroyed throws.
     */
    private val mainButton get() = requireView().findViewById<Button>(R.id.buttonAddonMain)
    private val progressBar get() = requireView().findViewById<ProgressBar>(R.id.progressBarAddon)

    override val rootView: View get() = requireView().findViewById(R.id.loadingFrameAddon)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before onCreateView, which reads injector.
        injector = (requireActivity().application as App).component.AddonScreenInjector()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The fragment and inflater are stored on the injector before the requirement checks, and
        // the presenter is then built from the injector's fragment, which is this one.
        val builder = injector as AppComponentImpl.AddonScreenInjector
        builder.fragment = this
        builder.inflater = inflater
        Preconditions.checkBuilderRequirement(this, AddonView::class.java)
        Preconditions.checkBuilderRequirement(builder.inflater, LayoutInflater::class.java)
        val context = (requireActivity().application as App).component.context
        presenter = AddonPresenter(builder.fragment, ProgressBarLoader(), LayoutLoader(context, Settings()))
        // Inflated with no parent and not attached; the fragment manager attaches the returned
        // view itself.
        return builder.inflater.inflate(R.layout.fragment_addon, null, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // AddonClickListener tells the four sources apart only by the index 0 to 3 given here.
        view.findViewById<View>(R.id.imageViewAddonBack).setOnClickListener(AddonClickListener(this, 0))
        view.findViewById<View>(R.id.imageViewAddonPremium).setOnClickListener(AddonClickListener(this, 1))
        progressBar.setOnClickListener(AddonClickListener(this, 2))
        mainButton.setOnClickListener(AddonClickListener(this, 3))
        // With no current addon, the texts, lists and button stay as the layout defines them.
        AddonStore.currentAddon?.let(::showAddon)
        // Promos are loaded once per process and replayed from AdsRegistry afterwards.
        if (AdsRegistry.ads.isEmpty()) {
            // AdsListCallback carries the success side to the presenter; on failure a non-null
            // message becomes a snackbar and a null one is dropped.
            presenter.serverLoader.run(AdsListCallback(presenter)) { if (it != null) showMessage(it) }
        } else {
            showAds(AdsRegistry.ads)
        }
        // The comparison with true means only true adds the banner; any other value leaves the
        // frame empty.
        if (AdConfig.adsEnabled == true) {
            val bannerLayout = view.findViewById<FrameLayout>(R.id.frameLayoutBanner)
            val adView = AdView(requireActivity())
            adView.adListener = BannerAdListener(bannerLayout, requireActivity())
            bannerLayout.addView(adView)
            // The layout listener gets the AdView, the frame and a fresh mutable BooleanRef that
            // it keeps across layout passes.
            bannerLayout.viewTreeObserver.addOnGlobalLayoutListener(
                BannerLayoutListener(Ref.BooleanRef(), adView, requireActivity(), bannerLayout)
            )
        }
    }

    override fun showAddon(addonDetails: AddonDetails) {
        val view = requireView()
        view.findViewById<TextView>(R.id.textViewAddonTitle).text = addonDetails.title
        view.findViewById<TextView>(R.id.textViewAddonAuthor).text = addonDetails.author
        view.findViewById<TextView>(R.id.textViewAddonDescription).text = addonDetails.description
        view.findViewById<SliderView>(R.id.sliderViewAddon).setSliderAdapter(SliderAdapter(addonDetails.imageUrls))
        // CounterFormatter(2) shortens each achievement count, so 1250000 becomes 1.25M. Null item
        // or link lists give empty adapters.
        view.findViewById<RecyclerView>(R.id.recyclerViewAchievements).adapter =
            AchievementAdapter(addonDetails.items.orEmpty(), CounterFormatter(2))
        view.findViewById<RecyclerView>(R.id.recyclerViewProducts).adapter =
            ProductAdapter(addonDetails.links.orEmpty())
        // A favorite addon stays locked until the user subscribes.
        val locked = addonDetails.favorite && SharedFlags.flag != true
        // Example: favorite true with the flag false or null gives Premium in grey; favorite false
        // gives Load in blue, whatever the flag.
        mainButton.setText(if (locked) R.string.premium else R.string.load)
        AddonViews.setTextColor(this, if (locked) R.color.grey_400 else R.color.blue_200, mainButton)
    }

    override fun hideProgress() {
        progressBar.visibility = View.GONE
    }

    override fun showProgress() {
        progressBar.visibility = View.VISIBLE
    }

    /**
     * Hides the main button and shows the bar at zero. showAdAt then moves the bar, and onRetry
     * hides it and brings the button back as Play in green.
     */
    override fun showEmpty() {
        mainButton.visibility = View.GONE
        progressBar.progress = 0
        showProgress()
    }

    override fun showAdAt(index: Int) {
        progressBar.progress = index
    }

    override fun onRetry() {
        hideProgress()
        mainButton.setText(R.string.play)
        AddonViews.setTextColor(this, R.color.green, mainButton)
        mainButton.visibility = View.VISIBLE
    }

    override fun showAds(ads: List<Ads>) {
        // A promo click opens its url with an ACTION_VIEW intent in whichever app handles it.
        requireView().findViewById<RecyclerView>(R.id.recyclerViewAds).adapter = AdsAdapter(ads) {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(it.url)))
        }
    }

    override fun showMessage(text: String) {
        Snackbar.make(requireView(), text, Snackbar.LENGTH_SHORT).show()
    }

    /**
     * Navigates by destination id, so the nav graph must contain subFragment.
     */
    override fun openPremium() {
        getNavController().navigate(R.id.subFragment)
    }

    override fun getNavController(): NavController = findNavController()

    /**
     * Gives the presenter the hosting activity; requireActivity throws if the fragment is not
     * attached.
     */
    override fun provideActivity(): Activity = requireActivity()
}
