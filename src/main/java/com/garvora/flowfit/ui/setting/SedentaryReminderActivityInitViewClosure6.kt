/*
 * Handles a Unit event by opening the repeat dialog, seeded with the activity's current sedentary
 * reminder repeat value and handed a SedentaryReminderActivityInitViewClosure6x1 built around this
 * consumer.
 */
package com.garvora.flowfit.ui.setting

import com.garvora.flowfit.ui.DialogUtil

import io.reactivex.rxjava3.functions.Consumer

class SedentaryReminderActivityInitViewClosure6(val activity: SedentaryReminderActivity) : Consumer<Unit> {
    override fun accept(t: Unit) {
        DialogUtil.getInstance()
            .showRepeatDialog(
                activity,
                activity.sedentaryReminderData.repeat,
                SedentaryReminderActivityInitViewClosure6x1(this)
            )
    }
}
