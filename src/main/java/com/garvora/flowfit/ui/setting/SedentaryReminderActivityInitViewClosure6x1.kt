package com.garvora.flowfit.ui.setting

// Stores the picked repeat days and refreshes the screen
internal class SedentaryReminderActivityInitViewClosure6x1(
    private val closure: SedentaryReminderActivityInitViewClosure6
) : Function1<Int, Unit> {
    override fun invoke(repeat: Int) {
        closure.activity.sedentaryReminderData.repeat = repeat
        closure.activity.showSedentaryReminder()
    }
}
