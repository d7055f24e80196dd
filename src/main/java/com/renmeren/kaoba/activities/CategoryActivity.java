/*
 * Shows the exam category screen: a type 1 title bar with a back button above two fragments, where
 * the left list is handed a reference to the right list so the two are linked.
 */
package com.renmeren.kaoba.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.renmeren.kaoba.R;
import com.renmeren.kaoba.afrag.FragCategoryListLeft;
import com.renmeren.kaoba.afrag.FragCategoryListRight;

public class CategoryActivity extends KBBaseActivity {
    public static void launch(Context context) {
        context.startActivity(new Intent(context, CategoryActivity.class));
    }

    @Override
    protected void continueCreate(Bundle savedInstanceState) {
        super.continueCreate(savedInstanceState);
        setTitle("考试分类");
        enableBackButton();
        ((FragCategoryListLeft) getSupportFragmentManager().findFragmentById(R.id.csrv_left)).setParentList((FragCategoryListRight) getSupportFragmentManager().findFragmentById(R.id.csrv_right));
    }

    @Override
    protected int titleType() {
        // Type 1 makes BaseActivity require R.id.WidTitleBar inside R.layout.category.
        return 1;
    }

    @Override
    protected int layoutResId() {
        return R.layout.category;
    }
}
