/*
 * Receives the zero-based position of a tapped menu entry.
 */
package cn.brivitro.supplies.activity.menu;

public interface OnMenuClickListener {
    void onMenuClick(int position);
}
