// Stand-in for com.evrovel.hy.device.ProductInfo of the Evrovel SDK (the PDA's product data). No
// PDA here: the SN is this machine's serial.
package com.evrovel.hy.device;

import android.content.Context;
import android.os.Build;

public class ProductInfo {

    public String getSN(Context context) {
        return Build.SERIAL;
    }
}
