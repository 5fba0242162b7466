/*
 * Updates the visual state of list rows after a tap. Five methods toggle one row of a given
 * database bean between two colour labels, set its check flag to match and write it back through
 * the matching DBManager table. Two others highlight the tapped row and reset all the rest, in
 * memory only, for model objects or HashMap rows. Each method reads rows through the AdapterView's
 * adapter and casts them, so the adapter must hold the expected type.
 */
package cn.brivitro.supplies.utils;

import android.widget.AdapterView;

import cn.brivitro.supplies.database.DBManager;
import cn.brivitro.supplies.database.bean.BoxDistribution;
import cn.brivitro.supplies.database.bean.Facesheet;
import cn.brivitro.supplies.database.bean.NumberDistribution;
import cn.brivitro.supplies.database.bean.PDAsheet;
import cn.brivitro.supplies.database.bean.Printersheet;
import cn.brivitro.supplies.modle.ListViewItemModle;

import java.util.HashMap;

public class MyListView {

    /**
     * 改变单个ListView子项的颜色
     */
    public static void changeFacesheetColor(AdapterView<?> parent, int position) {
        // Walks every row but acts only on the tapped one; a position outside the list changes
        // nothing.
        for(int i=0;i<parent.getCount();i++){
            if(i==position){
                Facesheet listViewItem = (Facesheet) parent.getAdapter().getItem(i);
                if(listViewItem != null){
                    // "灰色" marks a checked row: a row in that state becomes "白色" and unchecked,
                    // and any other label becomes "灰色" and checked. getColor must not return null.
                    if(listViewItem.getColor().equals("灰色")){
                        listViewItem.setColor("白色");
                        listViewItem.setIsCheck(false);
                    }else {
                        listViewItem.setColor("灰色");
                        listViewItem.setIsCheck(true);
                    }
                    // Writes the toggled bean back at once through the Facesheet table.
                    DBManager.getInstance().getFacesheetTable().update(listViewItem);
                }
            }
        }

    }
    /**
     * 改变单个ListView子项的颜色
     */
    public static void changePDAsheetColor(AdapterView<?> parent, int position) {
        for(int i=0;i<parent.getCount();i++){
            if(i==position){
                PDAsheet listViewItem = (PDAsheet) parent.getAdapter().getItem(i);
                if(listViewItem != null){
                    // Same toggle as changeFacesheetColor, saved through the PDA sheet table.
                    if(listViewItem.getColor().equals("灰色")){
                        listViewItem.setColor("白色");
                        listViewItem.setIsCheck(false);
                    }else {
                        listViewItem.setColor("灰色");
                        listViewItem.setIsCheck(true);
                    }
                    DBManager.getInstance().getPdasheetTable().update(listViewItem);
                }
            }
        }

    }
    /**
     * 改变单个ListView子项的颜色
     */
    public static void changePrintersheetColor(AdapterView<?> parent, int position) {
        for(int i=0;i<parent.getCount();i++){
            if(i==position){
                Printersheet listViewItem = (Printersheet) parent.getAdapter().getItem(i);
                if(listViewItem != null){
                    // Same toggle, saved through the printer sheet table.
                    if(listViewItem.getColor().equals("灰色")){
                        listViewItem.setColor("白色");
                        listViewItem.setIsCheck(false);
                    }else {
                        listViewItem.setColor("灰色");
                        listViewItem.setIsCheck(true);
                    }
                    DBManager.getInstance().getPrintersheetTable().update(listViewItem);
                }
            }
        }

    }

    /**
     * 改变单个ListView子项的颜色
     */
    public static void changeBoxDistributionColor(AdapterView<?> parent, int position) {
        for(int i=0;i<parent.getCount();i++){
            if(i==position){
                BoxDistribution listViewItem = (BoxDistribution) parent.getAdapter().getItem(i);
                if(listViewItem != null){
                    // Same toggle, saved through the box distribution table.
                    if(listViewItem.getColor().equals("灰色")){
                        listViewItem.setColor("白色");
                        listViewItem.setIsCheck(false);
                    }else {
                        listViewItem.setColor("灰色");
                        listViewItem.setIsCheck(true);
                    }
                    DBManager.getInstance().getBoxDistributionTable().update(listViewItem);
                }
            }
        }

    }
    /**
     * 改变单个ListView子项的颜色
     */
    public static void changeNumberDistributionColor(AdapterView<?> parent, int position) {
        for(int i=0;i<parent.getCount();i++){
            if(i==position){
                NumberDistribution listViewItem = (NumberDistribution) parent.getAdapter().getItem(i);
                if(listViewItem != null){
                    // Same toggle, saved through the number distribution table.
                    if(listViewItem.getColor().equals("灰色")){
                        listViewItem.setColor("白色");
                        listViewItem.setIsCheck(false);
                    }else {
                        listViewItem.setColor("灰色");
                        listViewItem.setIsCheck(true);
                    }
                    DBManager.getInstance().getNumberDistributionTable().update(listViewItem);
                }
            }
        }

    }


    /**
     * 改变单个ListView子项的颜色
     */
    public static void changeColor(AdapterView<?> parent, int position) {
        for(int i=0;i<parent.getCount();i++){
            // The tapped row becomes "绿色" and every other row "白色", so only one row is
            // highlighted; nothing is written to the database and null rows are skipped.
            if(i==position){
                ListViewItemModle listViewItem = (ListViewItemModle) parent.getAdapter().getItem(i);
                if(listViewItem != null){
                    listViewItem.setColor("绿色");
                }
            }else{
                    ListViewItemModle listViewItem = (ListViewItemModle) parent.getAdapter().getItem(i);
                    if(listViewItem != null){
                        listViewItem.setColor("白色");
                    }
            }
        }

    }



    /**
     * 改变单个ListView子项的颜色
     */
    public static void changeMapColor(AdapterView<?> parent, int position) {
        for(int i=0;i<parent.getCount();i++){
            if(i==position){
                // Same single highlight on the "color" key of map rows; a null row here throws
                // NullPointerException.
                HashMap listViewItem = (HashMap) parent.getAdapter().getItem(i);
                listViewItem.put("color","绿色");
            }else{
                HashMap listViewItem = (HashMap) parent.getAdapter().getItem(i);
                listViewItem.put("color","白色");
            }
        }

    }

}
