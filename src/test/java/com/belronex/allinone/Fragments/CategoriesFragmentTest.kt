/*
 * Robolectric tests of CategoriesFragment. Categories from StubServer fill a vertical list, each
 * category with its own grid of app cards, and a top bar with one button per category. Offline on
 * a fresh install, both stay empty.
 */
package com.belronex.allinone.Fragments

import android.content.Intent
import android.net.ConnectivityManager
import androidx.recyclerview.widget.RecyclerView
import com.belronex.allinone.R
import com.belronex.allinone.StubServer
import com.belronex.allinone.waitFor
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The small 360×360 dp screen leaves room for the list to scroll when the bar's second button is
 * tapped.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h360dp")
class CategoriesFragmentTest {

    @Test
    fun serverCategoriesBecomeTablesShownWithTheirAppsAndTheBarScrollsToOne() {
        StubServer.ensureRunning()
        val fragment = openFromNavigation<CategoriesFragment>(R.id.menu_categories)
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.main_rec_view)
        val bar = fragment.requireView().findViewById<RecyclerView>(R.id.top_rec_view)
        waitFor("the categories") { texts(list, R.id.cat_name) == listOf("Social", "Tools") }
        assertEquals(listOf("Social", "Tools"), texts(bar, R.id.button))
        val social = list.getChildAt(0).findViewById<RecyclerView>(R.id.cat_rec_view)
        assertEquals(listOf("Chat", "Photos"), texts(social))

        // A card in a category grid opens its address with ACTION_VIEW.
        card(social, "Chat").performClick()
        val opened = shadowOf(fragment.requireActivity()).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("https://chat.example.com/", opened.dataString)

        // The list starts at the top; tapping Tools in the bar scrolls it until the last laid-out
        // category shows the Tools apps.
        assertEquals(0, list.computeVerticalScrollOffset())
        bar.getChildAt(1).performClick()
        waitFor("the scroll") { list.computeVerticalScrollOffset() > 0 }
        assertEquals(listOf("Notes", "Weather"), texts(list.getChildAt(list.childCount - 1).findViewById(R.id.cat_rec_view)))
    }

    @Test
    fun offlineAFreshInstallShowsNoCategoryForThePlaceholderTable() {
        // A null active network makes the device offline, and a fresh install has nothing stored,
        // so both adapters have no items.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        val view = openFromNavigation<CategoriesFragment>(R.id.menu_categories).requireView()
        assertEquals(0, view.findViewById<RecyclerView>(R.id.main_rec_view).adapter!!.itemCount)
        assertEquals(0, view.findViewById<RecyclerView>(R.id.top_rec_view).adapter!!.itemCount)
    }
}
