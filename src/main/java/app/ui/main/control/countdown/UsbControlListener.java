/*
 * What MyCountDownTimerService and StickyService report to the main screen (MainActivity's
 * TimerCallback): a status change (0 idle after a finished run, 1 running, 2 paused, 3 reset),
 * the remaining time to show, the app killed from recents, and the pad detached.
 */
package app.ui.main.control.countdown;

public interface UsbControlListener {

    void onStatusChanged(int status);

    void onPaused();

    void onAppKill();

    void onCompleted();
}
