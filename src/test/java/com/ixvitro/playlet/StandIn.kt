package com.ixvitro.playlet

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.session.UserSession
import backend.StandInBackend
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.ixvitro.playlet.ui.activity.MainActivity
import com.ixvitro.playlet.ui.activity.SplashActivity
import com.ixvitro.playlet.ui.fragment.TheaterFragment
import com.tencent.mmkv.MMKV
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import run.StartApp
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration

/** The stand-in backend the tests run against: started once, the app pointed at it. */
object StandIn {
    val backend: StandInBackend by lazy {
        StandInBackend.start(0).also {
            System.setProperty("playlet.backend.url", it.baseUrl())
            System.setProperty("gromore.reward.callback.url", it.baseUrl() + "/v1/app/ad_reward_callback")
        }
    }
}

/** Runs the main looper, its clock moving with real time, until [done] holds. */
fun waitFor(what: String, seconds: Int = 15, done: () -> Boolean) {
    StandIn.backend
    val end = System.currentTimeMillis() + seconds * 1000L
    while (!done()) {
        check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        comeBack()
        Thread.sleep(10)
    }
}

/** The next activity the app started, waited for. */
fun nextStarted(what: String): Intent {
    var intent: Intent? = null
    waitFor(what) { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity?.also { intent = it } != null }
    return intent!!
}

/** Launches the activity an intent names, as the host does. */
@Suppress("UNCHECKED_CAST")
fun <T : Activity> launch(intent: Intent): T =
    Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<T>, intent).setup().get()

/** Activities launched over another, each with the one below it. */
private val over = ArrayList<Pair<ActivityController<*>, ActivityController<*>>>()

/**
 * Launches the next activity the app starts over [under], as the system does: [under] pauses and
 * stops while it shows, and once it has finished, waitFor brings [under] back.
 */
@Suppress("UNCHECKED_CAST")
fun <T : Activity> launchOver(under: ActivityController<*>, what: String): T {
    val top = StartApp.launchOver(under, nextStarted(what))
    over.add(top to under)
    return top.get() as T
}

private fun comeBack() {
    over.filter { it.first.get().isFinishing }.forEach { (top, under) ->
        over.remove(top to under)
        StartApp.comeBack(top, under)
    }
}

/** Consent stored, then the splash logs in as a guest and the app reaches MainActivity. */
fun startToMain(): MainActivity {
    StandIn.backend
    over.clear()
    MMKV.defaultMMKV().encode("agreePolicy", true)
    Robolectric.buildActivity(SplashActivity::class.java).setup()
    val main = nextStarted("MainActivity")
    check(main.component!!.className == MainActivity::class.java.name) { "started ${main.component}" }
    return launch(main)
}

/** The visible texts under a view. */
fun texts(view: View): List<String> = when {
    !view.isShown -> emptyList()
    view is TextView -> listOf(view.text.toString())
    view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
    else -> emptyList()
}

fun latestDialog(): Dialog? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }

/** The stand-in's API as another client of the same account would call it. */
fun api(method: String, path: String, body: String = "{}", token: String? = UserSession.token): JsonObject {
    val c = URL(StandIn.backend.baseUrl() + path).openConnection() as HttpURLConnection
    c.requestMethod = method
    c.setRequestProperty("Authorization", "Bearer $token")
    if (method == "POST") {
        c.doOutput = true
        c.setRequestProperty("Content-Type", "application/json")
        c.outputStream.use { it.write(body.toByteArray()) }
    }
    return JsonParser.parseString(c.inputStream.reader().readText()).asJsonObject
}

/** Opens the home tab and taps the video's cell there. */
fun tapHomeVideo(main: MainActivity, videoId: String) {
    main.findViewById<View>(R.id.home)!!.performClick()
    var home: TheaterFragment? = null
    waitFor("home list") {
        home = main.supportFragmentManager.findFragmentByTag("1") as TheaterFragment?
        home?.theaters?.any { it.type != 5 && it.data.video_id == videoId } == true
    }
    val position = home!!.theaters.indexOfFirst { it.type != 5 && it.data.video_id == videoId } + 1
    val list = home!!.binding.recyclerView
    list.scrollToPosition(position)
    waitFor("video cell") { list.findViewHolderForAdapterPosition(position) != null }
    (list.findViewHolderForAdapterPosition(position) as TheaterFragment.VideoViewHolder).binding.firstIcon.performClick()
    shadowOf(Looper.getMainLooper()).idle()
}
