package com.solrania.core.game;

import android.content.Context;
import android.os.Vibrator;

import com.solrania.shakytower.STActivity;

/**
 * A simple wrapper class for handling the hardware vibrator. Supports multiple
 * modes.
 * 
 * 
 */
public final class Haptics {

    // the required handle to the system vibrator
    private static Vibrator vibrator;

    // the current mode, will be ON by default
    private static VibrationMode mode = VibrationMode.ON;

    /**
     * Initialize the vibrator from the system service.
     */
    public static void initVibrator() {
        // Initialised once, from STActivity.game's activity, which must already exist.
        if (null == vibrator) {
            vibrator = (Vibrator) STActivity.game.getActivity().getSystemService(
                    Context.VIBRATOR_SERVICE);
        }
    }

    /**
     * Vibrate the device. Based on the current vibration mode.
     * 
     * @param milliseconds
     *            the milliseconds to vibrate
     */
    public static void vibrate(long milliseconds) {
        // Does nothing until initVibrator has run.
        if (null != vibrator) {
            switch (mode) {
                case ON:
                    vibrator.vibrate(milliseconds);
                    break;
                case ON_SOFT:
                    // 75% of the duration, truncated: 10 ms becomes 7 ms.
                    vibrator.vibrate((long) (milliseconds * 0.75f));
                    break;
                // OFF ends up here.
                default:
                    // nothing to do there.. handled by break
                    break;
            }

        }
    }

    /**
     * Change the vibration mode.
     * 
     * @param newMode
     *            the new mode
     */
    public static void setMode(VibrationMode newMode) {
        // newMode must not be null; switching on a null mode in vibrate throws.
        mode = newMode;
    }

}
