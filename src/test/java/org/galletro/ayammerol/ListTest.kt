/*
 * Exercises the addon list filled from the AddonServerRule server, its stored copy once the server
 * is gone, the instruction screen, and two pure helpers: ConvertingLoader's mapping of server
 * models and CounterFormatter's number shortening. UI tests open the list, then poll row views
 * with runUntil, because rows and images arrive on later looper turns. SharedFlags.flag switches
 * rows between the premium and the free look.
 */
package org.galletro.ayammerol

import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import net.adopt.pet.trade.mod.R
import org.galletro.ayammerol.model.addon.AddonType
import org.galletro.ayammerol.server.load.ConvertingLoader
import org.galletro.ayammerol.server.model.AchievementModel
import org.galletro.ayammerol.server.model.AddonModel
import org.galletro.ayammerol.server.model.PivotModel
import org.galletro.ayammerol.server.model.ProductModel
import org.galletro.ayammerol.ui.MainActivity
import org.galletro.ayammerol.util.AddonStore
import org.galletro.ayammerol.util.CounterFormatter
import org.galletro.ayammerol.util.SharedFlags
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** Jobs 5 and 7: the addon list from the server, and the instruction screen. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1600dp")
class ListTest {
    /**
     * The rule's server supplies the addon list; tests stop it to force the stored or the error
     * path.
     */
    @get:Rule
    val server = AddonServerRule()

    @Before
    fun setUp() = resetAppState()

    @Test
    fun theListShowsTheServersAddonsAndATapOpensOne() {
        // Server order is kept: rows 0 to 2 carry these three titles.
        val activity = openList()
        assertEquals(listOf("Pet Trading Hub", "Neon Fox Skin", "Royal Egg Farm"),
            (0..2).map { activity.row(it).text(R.id.textViewAddonItemTitle) })
        assertEquals("Mia Builder", activity.row(0).text(R.id.textViewAddonItemAuthor))
        assertEquals(View.VISIBLE, activity.row(0).findViewById<View>(R.id.linearLayoutAddonItemStats).visibility)
        // Counts of a thousand or more are shortened with a K suffix, while 845 stays as it is.
        assertEquals("15.32K", activity.row(0).text(R.id.textViewAddonItemLikes))
        assertEquals("845", activity.row(0).text(R.id.textViewAddonItemDislikes))
        // Row 1's stats are INVISIBLE rather than GONE, so the row keeps their space.
        assertEquals(View.INVISIBLE, activity.row(1).findViewById<View>(R.id.linearLayoutAddonItemStats).visibility)
        assertTrue(runUntil(3000) { activity.row(0).findViewById<ImageView>(R.id.imageViewAddonItemPicture).drawable != null })

        // Row 2 is premium: for a non-subscriber its button reads Premium on a blue_200
        // background.
        val premium = activity.row(2)
        assertEquals("Premium", premium.text(R.id.textViewPlay))
        assertEquals(ContextCompat.getColor(activity, R.color.blue_200),
            (premium.findViewById<View>(R.id.layoutAddonInfo).background as ColorDrawable).color)
        // After the flag flips the adapter must rebind before the row shows Play on white, so the
        // flag is read when a row is bound.
        SharedFlags.flag = true
        activity.findViewById<RecyclerView>(R.id.recyclerViewAddons).adapter!!.notifyDataSetChanged()
        runFor(100)
        assertEquals("Play", activity.row(2).text(R.id.textViewPlay))
        assertEquals(ContextCompat.getColor(activity, R.color.white),
            (activity.row(2).findViewById<View>(R.id.layoutAddonInfo).background as ColorDrawable).color)

        // A tap stores the tapped addon as AddonStore.currentAddon and opens the addon screen.
        activity.row(1).performClick()
        assertTrue(runUntil(2000) { activity.screen() == R.id.addonFragment })
        assertEquals("Neon Fox Skin", AddonStore.currentAddon!!.title)
    }

    @Test
    fun aSecondVisitReplaysTheStoredList() {
        val activity = openList()
        activity.row(0).performClick()
        assertTrue(runUntil(2000) { activity.screen() == R.id.addonFragment })
        // The server is stopped before going back, so three rows and no snackbar show the list
        // came from the stored copy, not a new request.
        server.stop()
        activity.navController().navigateUp()
        assertTrue(runUntil { (activity.findViewById<RecyclerView>(R.id.recyclerViewAddons)?.childCount ?: 0) == 3 })
        assertNull(activity.findViewById(com.google.android.material.R.id.snackbar_text))
    }

    @Test
    fun withTheServerDownASnackbarTellsTheError() {
        // With the server down before the list opens, the list shows a snackbar whose text
        // contains Connect.
        server.stop()
        val activity = launch().get()
        activity.navController().navigate(R.id.mainFragment)
        assertTrue(runUntil { activity.findViewById<TextView>(com.google.android.material.R.id.snackbar_text) != null })
        assertTrue(activity.findViewById<TextView>(com.google.android.material.R.id.snackbar_text).text.contains("Connect"))
    }

    @Test
    fun theInstructionScreenListsFiveQuestionsAndHomeGoesBack() {
        val activity = openList()
        // The info icon opens the instruction screen; its list must hold five rows, the first with
        // question_1 and the last with answer_5, each with a picture, and the home icon leads back
        // to the list.
        activity.findViewById<View>(R.id.imageViewInfo).performClick()
        assertTrue(runUntil(2000) { activity.screen() == R.id.instructionFragment })
        val list = activity.findViewById<RecyclerView>(R.id.recyclerViewQuestions)
        assertTrue(runUntil(2000) { list.childCount == 5 })
        val texts = (0..4).map { list.getChildAt(it) }
        assertEquals(activity.getString(R.string.question_1), texts[0].text(R.id.textViewQuestionQuestion))
        assertEquals(activity.getString(R.string.answer_5), texts[4].text(R.id.textViewQuestionAnswer))
        assertTrue(runUntil(3000) { texts.all { it.findViewById<ImageView>(R.id.imageViewQuestionPicture).drawable != null } })
        activity.findViewById<View>(R.id.imageViewHome).performClick()
        assertTrue(runUntil(2000) { activity.screen() == R.id.mainFragment })
    }

    /**
     * Builds an AddonModel of the given type and pivot with two achievements, one with pictures
     * and one without, and one product at position 75.
     */
    private fun model(type: String, pivot: PivotModel?) = AddonModel(type, "T", "A", listOf("p1", "p2"), "10", "2", "D", "U",
        listOf(AchievementModel("B", listOf("b1", "b2"), "5%", "100", "1"), AchievementModel("C", emptyList(), "1%", "2", "0")),
        listOf(ProductModel("G", listOf("g1"), 75)), "0", "0", "0", "2021", pivot)

    @Test
    fun theLoaderMapsTheServersAddons() {
        // ADDON and SKIN map to their AddonType and any other string, such as MAP, to null;
        // favorite is true only for PivotModel(1), while PivotModel(0) and a null pivot both give
        // false.
        val addon = ConvertingLoader.toDetails(model("ADDON", PivotModel(1)))
        assertEquals(AddonType.ADDON, addon.type)
        assertEquals("10", addon.version)
        assertEquals("2", addon.size)
        assertEquals(listOf("p1", "p2"), addon.imageUrls)
        // Each achievement's extra is its first picture, or null when it has none: b1 for B, null
        // for C.
        assertEquals(listOf("b1", null), addon.items!!.map { it.extra })
        assertEquals("100", addon.items!![0].receivedTotal)
        assertEquals(75, addon.links!!.single().position)
        assertEquals("g1", addon.links!!.single().linkUrl)
        assertTrue(addon.favorite)
        assertEquals(AddonType.SKIN, ConvertingLoader.toDetails(model("SKIN", PivotModel(0))).type)
        assertFalse(ConvertingLoader.toDetails(model("SKIN", PivotModel(0))).favorite)
        assertNull(ConvertingLoader.toDetails(model("MAP", null)).type)
        assertFalse(ConvertingLoader.toDetails(model("MAP", null)).favorite)
    }

    @Test
    fun theCountFormatterShortensNumbers() {
        // Worked: with 2 decimals 1234 gives 1.23K, 1000 gives 1K with no trailing zeros, and
        // 2500000 gives 2.5M; with 0 decimals 1999 rounds up to 2K. Text that is not a number
        // comes back unchanged, and null stays null.
        assertEquals("999", CounterFormatter(2).format("999"))
        assertEquals("1.23K", CounterFormatter(2).format("1234"))
        assertEquals("1K", CounterFormatter(2).format("1000"))
        assertEquals("2.5M", CounterFormatter(2).format("2500000"))
        assertEquals("2K", CounterFormatter(0).format("1999"))
        assertEquals("many", CounterFormatter(2).format("many"))
        assertNull(CounterFormatter(2).format(null))
    }
}
