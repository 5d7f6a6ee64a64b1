/*
 * Runs the main screen's mix modes 4, 5 and 6: each switches the pad among the base modes 1-3 in
 * its own fixed sequence, one step at once and then one every MIX_PERIOD_MS on the main thread,
 * until reset or resetMode ends it.
 */
package app.ui.main.control.mixmode;

import android.os.Handler;
import android.os.Looper;

public class MixModeController {

    public static final long MIX_PERIOD_MS = 10000;
    public static final int[] MIX_MODE_4 = {1, 2, 3};
    public static final int[] MIX_MODE_5 = {3, 2, 1};
    public static final int[] MIX_MODE_6 = {1, 3, 1, 2};

    public static MixModeController instance;

    public final Handler mHandler = new Handler(Looper.getMainLooper());
    public ModeChangeCallback mListener;
    public int[] mSequence;
    public int mStep;

    public static MixModeController getInstance() {
        if (instance == null) {
            instance = new MixModeController();
        }
        return instance;
    }

    public void setChangeListener(ModeChangeCallback listener) {
        mListener = listener;
    }

    public void switchMode(int mixMode) {
        reset();
        mSequence = mixMode == 4 ? MIX_MODE_4 : mixMode == 5 ? MIX_MODE_5 : mixMode == 6 ? MIX_MODE_6 : null;
        if (mSequence != null) {
            mHandler.post(mCycle);
        }
    }

    public final Runnable mCycle = new Runnable() {
        @Override
        public void run() {
            mListener.onModeChanged(mSequence[mStep++ % mSequence.length]);
            mHandler.postDelayed(this, MIX_PERIOD_MS);
        }
    };

    public void reset() {
        mHandler.removeCallbacks(mCycle);
        mSequence = null;
        mStep = 0;
    }

    public void resetMode() {
        reset();
    }
}
