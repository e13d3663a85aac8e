package com.belronex.allinone.adapters;

import android.content.Context;

import com.belronex.allinone.items.AppItem;

import java.util.List;

/**
 * The grid of one category's apps, with the same cards and taps as the apps grid.
 */
public class AppsInCategoryAdapter extends AppsFragmentAdapter {

    public AppsInCategoryAdapter(List<AppItem> apps, Context context) {
        super(apps, context, null, null);
    }
}
