package com.belronex.allinone.items;

import java.util.ArrayList;

/**
 * A category: the name, icon and data of its table's xx_cat_data row, and the apps of the table.
 */
public class TableItem {
    private final String tableName, bitmapString, catData;
    private final ArrayList<AppItem> arrOfappItems;

    public TableItem(String tableName, String bitmapString, String catData, ArrayList<AppItem> arrOfappItems) {
        this.tableName = tableName;
        this.bitmapString = bitmapString;
        this.catData = catData;
        this.arrOfappItems = arrOfappItems;
    }

    public String getTableName() {
        return tableName;
    }

    public String getBitmapString() {
        return bitmapString;
    }

    public String getCatData() {
        return catData;
    }

    public ArrayList<AppItem> getArrOfappItems() {
        return arrOfappItems;
    }
}
