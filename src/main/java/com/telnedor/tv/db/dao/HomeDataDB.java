package com.telnedor.tv.db.dao;

import android.content.Context;

import com.telnedor.tv.bean.Category;

/**
 * The home data of one tab category.
 */
public class HomeDataDB {

    private final Context context;
    private final Category category;

    public HomeDataDB(Context context, Category category) {
        this.context = context;
        this.category = category;
    }
}
