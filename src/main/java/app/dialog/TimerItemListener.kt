/*
 * Lets a timeline row pass the timer to edit and its position to the screen.
 */
package app.dialog

/**
 * Receives a timeline row's request to edit that row's time (TimeLineActivity).
 */
interface TimerItemListener {
    fun onEditTimer(timer: TimerData, position: Int)
}
