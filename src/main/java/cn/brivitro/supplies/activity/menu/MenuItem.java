/*
 * Pairs a display name with an optional action; doAction runs that action when one is set and does
 * nothing when it is null.
 */
package cn.brivitro.supplies.activity.menu;

public class MenuItem {
    private String itemName;
    public MenuItemAction itemAction;

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public MenuItem(String itemName, MenuItemAction itemAction){
        this.itemName = itemName;
        this.itemAction = itemAction;
    }

    public void doAction() {
        if(itemAction!=null){
            itemAction.action();
        }
    }
}
