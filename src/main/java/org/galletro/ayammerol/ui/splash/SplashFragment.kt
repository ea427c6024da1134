/*
 * Runs the splash screen and acts as the SplashView its presenter drives. onCreate obtains a
 * SplashScreenInjector from the App component and clears AdConfig.splashDone. onCreateView fills
 * that injector with this fragment and the inflater, inflates and binds the splash layout, and
 * builds a SplashPresenter. onViewCreated then starts presenter.loadSplash. The presenter reaches
 * back through setProgress, provideActivity, getNavController and getLifecycleScope, and
 * setProgress relies on binding having been set by onCreateView.
 */
package org.galletro.ayammerol.ui.splash

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import dagger.internal.Preconditions
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.coroutineScope
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import net.adopt.pet.trade.mod.R
import org.galletro.ayammerol.App
import org.galletro.ayammerol.AppComponentImpl
import org.galletro.ayammerol.databinding.LoadingBinding
import org.galletro.ayammerol.util.AdConfig
import org.galletro.ayammerol.util.BackgroundTaskExecutor
import org.galletro.ayammerol.util.ProgressBarLoader

class SplashFragment : Fragment(), SplashView {

    lateinit var splashComponentBuilder: SplashComponentBuilder

    lateinit var binding: LoadingBinding
    lateinit var presenter: SplashPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A new injector is taken on every onCreate, so a recreated fragment does not reuse the
        // previous one's view or inflater.
        splashComponentBuilder =
            ((requireActivity().application as App).component as AppComponentImpl).SplashScreenInjector()
        // Cleared each time the fragment is created, so the flag starts false for every splash
        // run.
        AdConfig.splashDone = false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The stored value is cast back to the concrete injector to set its fields; this holds
        // only while onCreate stores a SplashScreenInjector.
        val builder = splashComponentBuilder as AppComponentImpl.SplashScreenInjector
        builder.view = this
        builder.inflater = inflater
        // The builder requires both the view and the inflater
        Preconditions.checkBuilderRequirement(this, SplashView::class.java)
        Preconditions.checkBuilderRequirement(builder.inflater, LayoutInflater::class.java)
        val appComponent = (requireActivity().application as App).component as AppComponentImpl

        // Inflated with no parent, so the root's layout parameters are not resolved against a
        // container.
        val view = builder.inflater.inflate(R.layout.fragment_splash, null, false)

        fun missing(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val logo = ViewBindings.findChildViewById<View>(view, R.id.imageViewLogoSplash) as ImageView?
            ?: missing(R.id.imageViewLogoSplash)
        val progressBar = ViewBindings.findChildViewById<View>(view, R.id.progressBarSplash) as ProgressBar?
            ?: missing(R.id.progressBarSplash)
        val gamesFor = ViewBindings.findChildViewById<View>(view, R.id.textViewGamesFor) as TextView?
            ?: missing(R.id.textViewGamesFor)
        val roblox = ViewBindings.findChildViewById<View>(view, R.id.textViewRoblox) as TextView?
            ?: missing(R.id.textViewRoblox)
        val decorator = ViewBindings.findChildViewById<View>(view, R.id.viewSplashDecorator)
            ?: missing(R.id.viewSplashDecorator)

        binding = LoadingBinding(view as ConstraintLayout, logo, progressBar, gamesFor, roblox, decorator)
        // The presenter gets the app-wide context, this fragment as its view, and two separate
        // BackgroundTaskExecutor instances.
        presenter = SplashPresenter(
            appComponent.context, builder.view, ProgressBarLoader(),
            BackgroundTaskExecutor(), BackgroundTaskExecutor()
        )
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter.loadSplash(requireActivity())
    }

    override fun setProgress(progress: Int) {
        binding.progress.progress = progress
    }

    override fun provideActivity(): Activity = requireActivity()

    /**
     * findNavController throws IllegalStateException if this fragment is not inside a NavHost.
     */
    override fun getNavController(): NavController {
        return findNavController()
    }

    /**
     * Tied to the fragment's lifecycle rather than its view's, so coroutines launched here are
     * cancelled only when the fragment is destroyed.
     */
    override fun getLifecycleScope(): LifecycleCoroutineScope {
        return lifecycle.coroutineScope
    }
}
