package com.garvora.flowfit.ui

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Looper
import android.view.View
import com.garvora.flowfit.R
import com.garvora.flowfit.host.FlowFitServer
import com.garvora.flowfit.ui.about.PrivacyAgreementActivity
import com.garvora.flowfit.ui.home.HomeActivity
import com.garvora.flowfit.ui.info.InitSettingActivity
import com.garvora.flowfit.utilities.AppPreferences
import com.zyyoona7.wheel.WheelView
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** First run (statement), onboarding profile, second start. */
@RunWith(RobolectricTestRunner::class)
class StartJobsTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun server() {
        FlowFitServer.start()
        shadowOf(app).checkActivities(true) // only what the manifest declares starts
    }

    @After
    fun stop() {
        FlowFitServer.stop()
        stopKoin()
    }

    private fun idle() = repeat(3) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        Thread.sleep(20)
    }

    private fun launch(): Activity {
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        return Robolectric.buildActivity(SplashActivity::class.java, intent).setup().get().also { idle() }
    }

    private fun dialog(): Dialog = ShadowDialog.getLatestDialog()
    private fun click(id: Int) = dialog().findViewById<View>(id).performClick().also { idle() }
    private fun started(): Intent? = shadowOf(app).nextStartedActivity

    /** the app's next screen, once its own background work and delays are done */
    private fun next(): Intent? {
        repeat(40) {
            started()?.let { return it }
            idle()
        }
        return null
    }

    @Test
    fun firstRunStatement() {
        // the two agreement links open the agreement page
        var splash = launch()
        assertTrue(dialog().isShowing)
        val links = dialog().findViewById<android.widget.TextView>(R.id.textStatementDetail2).text as android.text.Spanned
        links.getSpans(0, links.length, android.text.style.ClickableSpan::class.java).forEach {
            it.onClick(splash.window.decorView)
            assertEquals(PrivacyAgreementActivity::class.java.name, started()!!.component!!.className)
        }
        // refusing closes the app and keeps the first-run flag
        click(R.id.textStatementCancel)
        assertTrue(splash.isFinishing)
        assertTrue(AppPreferences.firstRun)
        // accepting stores it and moves on to the first-run profile
        splash = launch()
        click(R.id.textStatementDetermine)
        assertFalse(AppPreferences.firstRun)
        assertEquals(InitSettingActivity::class.java.name, next()!!.component!!.className)
    }

    private fun pick(wheel: Int, value: Any) {
        val view = dialog().findViewById<WheelView<Any>>(wheel)
        view.setSelectedItemPosition(view.data.indexOf(value), false)
    }

    private fun row(init: Activity, i: Int) {
        val list = init.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recyclerBaseInfo)
        list.scrollToPosition(i)
        idle()
        list.findViewHolderForAdapterPosition(i)!!.itemView.performClick()
        idle()
    }

    private fun onboard(init: Activity, sex: Int, year: Int, height: Int, weight: Int, steps: Int) {
        row(init, 0); click(if (sex == 1) R.id.checkboxSexMale else R.id.checkboxSexFemale); click(R.id.textSexDetermine)
        row(init, 1); pick(R.id.wheelYear, year); click(R.id.textBirthdayDetermine)
        row(init, 2); pick(R.id.wheelHeight, height); click(R.id.textHeightDetermine)
        row(init, 3); pick(R.id.wheelWeight, weight); click(R.id.textWeightDetermine)
        row(init, 4); pick(R.id.wheelStepTarget, steps); click(R.id.textStepTargetDetermine)
    }

    @Test
    fun onboardingThenSecondStart() {
        AppPreferences.firstRun = false
        val init = Robolectric.buildActivity(InitSettingActivity::class.java).setup().get().also { idle() }
        onboard(init, 2, 1990, 165, 55, 10000)
        assertEquals(listOf(2, 165, 55, 10000), listOf(AppPreferences.personalSex, AppPreferences.personalHeight, AppPreferences.personalWeight, AppPreferences.targetStepCount))
        assertTrue(AppPreferences.userBirthday.startsWith("1990-"))
        onboard(init, 1, 1985, 180, 80, 6000)
        assertEquals(listOf(1, 180, 80, 6000), listOf(AppPreferences.personalSex, AppPreferences.personalHeight, AppPreferences.personalWeight, AppPreferences.targetStepCount))
        // a cancelled dialog stores nothing
        row(init, 2); pick(R.id.wheelHeight, 150); click(R.id.textHeightCancel)
        assertEquals(180, AppPreferences.personalHeight)
        assertFalse(AppPreferences.isInit)
        init.findViewById<View>(R.id.textNext).performClick()
        assertTrue(AppPreferences.isInit)
        assertEquals(HomeActivity::class.java.name, started()!!.component!!.className)
        // a second start skips onboarding
        launch()
        assertEquals(HomeActivity::class.java.name, next()!!.component!!.className)
        assertNull(started())
    }
}
