/*
 * Checks that ScreenIntents.createMergeResultIntent builds an intent with a fixed action, limited
 * to the app's own package, that carries the remote video URI, the share link, the tags and the id
 * as extras under fixed keys.
 */
package app.intents

import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ScreenIntentsTest {
    /**
     * Koin's global context outlives a single test, so stopping it here lets the next test start
     * it afresh.
     */
    @org.junit.After
    fun stopKoin() = org.koin.core.context.stopKoin()

    @Test
    fun mergeResultIntentStaysInTheAppAndCarriesTheResult() {
        val context = RuntimeEnvironment.getApplication()
        val intent = ScreenIntents.createMergeResultIntent(context, "http://h/v.mp4", "http://h/share/1", listOf("cat", "dog"), "1")

        assertEquals("action.merge_result_screen_host.open", intent.action)
        // The package set on the intent keeps it from resolving to an activity in another app.
        assertEquals(context.packageName, intent.`package`)
        assertEquals("http://h/v.mp4", intent.getStringExtra("video_remote_uri"))
        assertEquals("http://h/share/1", intent.getStringExtra("video_share_link"))
        assertArrayEquals(arrayOf("cat", "dog"), intent.getStringArrayExtra("video_tags"))
        assertEquals("1", intent.getStringExtra("video_id"))
    }
}
