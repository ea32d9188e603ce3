package logoutstate

import eventbus.EventBusHolder
import events.ForceSignOutEvent
import logoutreason.ForceLogoutReason

/** Keeps why the user was last forced out, and puts the forced sign-out on the event bus. */
object ForceLogoutStateHolder {
    @Volatile
    var reason: ForceLogoutReason? = null
        private set

    fun update(reason: ForceLogoutReason) {
        this.reason = reason
        EventBusHolder.instance.publish(ForceSignOutEvent)
    }
}
