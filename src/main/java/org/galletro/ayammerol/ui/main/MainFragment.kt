/*
 * Runs the addon list screen: it gets a Dagger subcomponent for its Context, builds a
 * MainPresenter over a ConvertingLoader, and fills an AddonAdapter as the presenter calls back
 * through MainView. On view creation the addons come from the loader, or straight from AddonStore
 * when it already holds some; each goes through addAddon, then showContent swaps the progress view
 * for the list.
 */
package org.galletro.ayammerol.ui.main

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import com.google.android.material.snackbar.Snackbar
import net.adopt.pet.trade.mod.R
import org.galletro.ayammerol.App
import org.galletro.ayammerol.databinding.ProgressListBinding
import org.galletro.ayammerol.model.addon.AddonDetails
import org.galletro.ayammerol.server.converters.ConverterKey
import org.galletro.ayammerol.server.converters.DataConverter
import org.galletro.ayammerol.server.converters.ValueSerializer
import org.galletro.ayammerol.server.load.ConvertingLoader
import org.galletro.ayammerol.ui.OwnerClickListener
import org.galletro.ayammerol.ui.main.addon.AddonAdapter
import org.galletro.ayammerol.util.AdConfig
import org.galletro.ayammerol.util.AddonStore
import org.galletro.ayammerol.util.CounterFormatter

internal class MainFragment: Fragment(), MainView {
  companion object {
    const val INITIAL_STATE = 0
  }

  private lateinit var binding: ProgressListBinding
  private lateinit var mainComponentBuilder: MainScreenComponent.Builder
  private lateinit var presenter: MainPresenter
  private lateinit var adapter: AddonAdapter

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Taken in onCreate so onCreateView can build the screen component; the Application must be
    // App or this cast fails.
    mainComponentBuilder = (requireActivity().application as App).component.mainComponentBuilder()
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    val context = mainComponentBuilder.view(this).inflater(inflater).build().context()
    binding = ProgressListBinding.inflate(inflater)
    presenter = MainPresenter(this, ConvertingLoader(context, DataConverter(ConverterKey(), ValueSerializer(5))))
    val newPresenter = MainPresenter(this, ConvertingLoader(context, DataConverter(ConverterKey(), ValueSerializer(5))))
    // Tapping an addon shows an interstitial, then stores the tapped addon in AddonStore and opens
    // addonFragment; this callback goes through a second presenter that shares this fragment as
    // its view.
    adapter = AddonAdapter(context, ArrayList(), CounterFormatter(2)) {
      AdConfig.showInterWithLoading(newPresenter.view.provideActivity(), newPresenter.view.rootView) {
        AddonStore.currentAddon = it
        newPresenter.view.getNavController().navigate(R.id.addonFragment)
      }
    }
    return binding.root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    binding.list.adapter = adapter
    binding.image.setOnClickListener(OwnerClickListener(this))
    // Reuses the list kept in AddonStore, so returning to the screen loads nothing again; a failed
    // load passes a non-null message, shown as a Snackbar.
    if (AddonStore.addons.isEmpty()) {
      presenter.loader.run(presenter::showAddons) {
        if (it != null) presenter.view.showMessage(it)
      }
    } else {
      presenter.showAddons(AddonStore.addons)
    }
  }

  override fun showContent() {
    binding.progress.visibility = View.INVISIBLE
    binding.content.visibility = View.VISIBLE
    binding.list.visibility = View.VISIBLE
  }

  override fun addAddon(addon: AddonDetails) {
    adapter.items.add(addon)
    // The new addon is last in items, so its index is itemCount - 1.
    adapter.notifyItemInserted(adapter.itemCount - 1)
  }

  override val rootView: View get() = binding.frame
  override fun provideActivity(): Activity = requireActivity()
  override fun getNavController(): NavController = findNavController()

  override fun showMessage(s: String) {
    Snackbar.make(binding.root, s, Snackbar.LENGTH_SHORT).show()
  }
}
