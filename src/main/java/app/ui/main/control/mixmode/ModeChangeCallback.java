/*
 * Told each base mode (1, 2 or 3) that a mix mode switches to.
 */
package app.ui.main.control.mixmode;

public interface ModeChangeCallback {

    void onModeChanged(int type);
}
