/*
 * Caches a row's text view so recycled rows skip findViewById.
 */
package com.dratera.lib.view.search;

import android.widget.TextView;

class DefaultSearchAdapter$ViewHolder {
    TextView contentView;
}
