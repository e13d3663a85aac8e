/*
 * Plain holder for one catalog app with no checks in its setters. AppsFragmentAdapter shows name,
 * loads the bitmap string through Picasso when the package is not installed, launches by
 * packageName and falls back to opening aURL.
 */
package com.belronex.allinone.items;

/**
 * An app of the catalog: its name, its address, its icon and its package name.
 */
public class AppItem {
    private int id;
    private String name, aURL, bitmap, packageName;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getaURL() {
        return aURL;
    }

    public void setaURL(String aURL) {
        this.aURL = aURL;
    }

    public String getBitmap() {
        return bitmap;
    }

    public void setBitmap(String bitmap) {
        this.bitmap = bitmap;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }
}
