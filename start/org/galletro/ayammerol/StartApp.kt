package org.galletro.ayammerol

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView
import androidx.fragment.app.DialogFragment

import addonserver.AddonServer

import net.adopt.pet.trade.mod.R

import org.galletro.ayammerol.ui.MainActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The start, not a test: runs the app under Robolectric (its host here) from App and MainActivity as
 * the manifest declares them, with the addon server's stand-in up, and walks a new user's way
 * through the screens, printing each one's name and texts and writing its PNG under target/screens/.
 * It asserts nothing. Run it with: mvn -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StartApp {
    @Test
    fun start() {
        installManifestProviders()
        val server = AddonServer.start(RuntimeEnvironment.getApplication())
        try {
            walk()
        } finally {
            server.stop(0)
        }
    }

    private fun walk() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val root = activity.window.decorView
        runFor(1500)
        printScreen("splash", root)
        if (!runUntil { activity.screen() != R.id.splashFragment }) return println("the splash did not hand over")
        runFor(500)
        printScreen(if (activity.screen() == R.id.subFragment) "subscription" else "list", root)
        if (activity.screen() == R.id.subFragment) {
            root.findViewById<View>(R.id.imageViewSubCancel).performClick()
            runUntil { activity.screen() == R.id.mainFragment }
        }
        val list = { root.findViewById<RecyclerView>(R.id.recyclerViewAddons) }
        runUntil { (list()?.childCount ?: 0) > 0 }
        runFor(1000)
        printScreen("list", root)
        list().getChildAt(0)?.performClick()
        if (!runUntil { activity.screen() == R.id.addonFragment }) return println("the addon screen did not open")
        runFor(1500)
        printScreen("addon", root)
        val button = root.findViewById<TextView>(R.id.buttonAddonMain)
        button.performClick()
        runUntil { button.isShown && button.text == activity.getString(R.string.play) }
        printScreen("addon-loaded", root)
        button.performClick()
        if (runUntil(3000) { activity.screen() == R.id.ratingDialog }) {
            runFor(500)
            val dialog = activity.supportFragmentManager.primaryNavigationFragment!!
                .childFragmentManager.fragments.filterIsInstance<DialogFragment>().first().dialog!!
            printScreen("rating", dialog.window!!.decorView)
            activity.navController().navigateUp()
        }
        activity.navController().navigateUp()
        runUntil { activity.screen() == R.id.mainFragment }
        root.findViewById<View>(R.id.imageViewInfo).performClick()
        runUntil { activity.screen() == R.id.instructionFragment }
        runFor(1000)
        printScreen("instruction", root)
    }
}
