package org.galletro.ayammerol

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment

import net.adopt.pet.trade.mod.R

import org.robolectric.Shadows.shadowOf

import java.io.File
import java.time.Duration

/**
 * Runs the main looper, its clock moving with the real time that the app's background work takes,
 * until the condition holds; false when the timeout passes first.
 */
fun runUntil(timeoutMillis: Long = 15000, condition: () -> Boolean): Boolean {
    val deadline = System.currentTimeMillis() + timeoutMillis
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        if (condition()) return true
        if (System.currentTimeMillis() > deadline) return false
        Thread.sleep(20)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
    }
}

/** Runs the main looper for the given time. */
fun runFor(millis: Long) {
    runUntil(millis) { false }
}

fun FragmentActivity.navController(): NavController =
    (supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment).navController

/** The ids of the destinations on the back stack, the current one last. */
fun FragmentActivity.screen(): Int? = navController().currentDestination?.id

/** The texts of the shown TextViews (and buttons) under the view, in layout order. */
fun visibleTexts(view: View): List<String> = when {
    !view.isShown -> emptyList()
    view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
    view is ViewGroup -> (0 until view.childCount).flatMap { visibleTexts(view.getChildAt(it)) }
    else -> emptyList()
}

/** Prints the screen's name and texts, and writes a PNG of the view under target/screens/. */
fun printScreen(name: String, view: View) {
    println("== screen: $name")
    visibleTexts(view).forEach { println("   $it") }
    val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
    view.draw(Canvas(bitmap))
    val file = File("target/screens/$name.png").apply { parentFile.mkdirs() }
    file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    println("   (${file.path})")
}
