/*
 * Callback that receives the clicked view and its position.
 */
package cn.brivitro.supplies.api;

import android.view.View;

public interface PositionCallBack {
    void  clickListener(View view, int position);
}
