/*
 * Launches the app against the stub server and runs 50 steps of 100 ms so it settles. It then
 * prints the tab titles and the non-blank texts under the pager, and renders the decor view into
 * an ARGB bitmap saved as a PNG.
 */
package com.elreto.appfactory.radioone

import android.graphics.Bitmap
import android.graphics.Canvas
import com.elreto.appfactory.radioone.ui.AppStartTest
import com.google.android.material.tabs.TabLayout
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.File

// The README's start command: opens the app from its launcher against the stand-ins of stubs/,
// prints what the home screen shows and saves it as target/home-screen.png.
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StartApp {

    @Test
    fun start() {
        StubServer.start()
        val activity = Phone.start().get()
        // Sleeping and idling in turn lets background loads and the main looper both progress,
        // about 5 s in all.
        repeat(50) {
            Thread.sleep(100)
            Phone.idle()
        }
        val tabs = activity.findViewById<TabLayout>(R.id.tabs)!!
        println("Tabs: " + (0 until tabs.tabCount).joinToString(" | ") { tabs.getTabAt(it)!!.text.toString() })
        println("Home screen: " + AppStartTest.texts(activity.findViewById(R.id.pager)!!).filter { it.isNotBlank() }.joinToString(" | "))
        val view = activity.window.decorView
        // The bitmap takes the decor view's size, which follows the @Config qualifiers of 360x640
        // dp at xhdpi.
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        // The path is relative to the working directory, and outputStream throws if target does
        // not exist.
        File("target/home-screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: target/home-screen.png")
        StubServer.stop()
    }
}
