// Stand-in for com.evrovel.hardware.KEY_CODE of the Evrovel SDK: the PDA's key codes. Here the
// function keys are the platform's F1-F3 and the four side scan keys and the trigger are game-pad
// keys that no other driver uses.
package com.evrovel.hardware;

import android.view.KeyEvent;

public class KEY_CODE {

    public static final int F1 = KeyEvent.KEYCODE_F1;
    public static final int F2 = KeyEvent.KEYCODE_F2;
    public static final int F3 = KeyEvent.KEYCODE_F3;

    public static final int SCAN_LEFT_SHANG = KeyEvent.KEYCODE_BUTTON_L1;
    public static final int SCAN_LEFT_XIA = KeyEvent.KEYCODE_BUTTON_L2;
    public static final int SCAN_RIGHT_SHANG = KeyEvent.KEYCODE_BUTTON_R1;
    public static final int SCAN_RIGHT_XIA = KeyEvent.KEYCODE_BUTTON_R2;
    public static final int SCAN_SHOOT = KeyEvent.KEYCODE_BUTTON_SELECT;
}
