/*
 * Callback run with no arguments when a menu entry is activated.
 */
package cn.brivitro.supplies.activity.menu;

public interface MenuItemAction{
    void action();
}
