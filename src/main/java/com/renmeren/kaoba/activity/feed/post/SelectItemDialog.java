/*
 * Shows a full-screen dialog listing the strings of a string-array resource. A tapped row is
 * handed to the listener given at construction after the dialog closes itself, and a tap on the
 * root view outside the list just closes it.
 */
package com.renmeren.kaoba.activity.feed.post;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.renmeren.kaoba.R;

public class SelectItemDialog extends ModalDialog implements OnClickListener, OnItemClickListener {
    private OnItemClickListener itemClickListener;
    private int itemsArrayId;

    public SelectItemDialog(Context context, OnItemClickListener listener,
                            int itemsArrayIdArg) {
        super(context, R.style.alert_dialog);
        itemClickListener = listener;
        itemsArrayId = itemsArrayIdArg;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(createContentView());
    }

    @Override
    protected View createContentView() {
        LayoutInflater layoutInflater = getLayoutInflater();
        View root = layoutInflater.inflate(R.layout.act_addr_search_type, null);
        // The window fills the screen, so the root view catches taps that miss the list and closes
        // the dialog.
        root.setOnClickListener(this);
        ListView typeList = (ListView) root.findViewById(R.id.search_type_list);
        String[] items = getContext().getResources().getStringArray(itemsArrayId);
        typeList.setAdapter(new ArrayAdapter<String>(getContext(), R.layout.item_pop_menu, R.id.item_menu_title,
                items));
        typeList.setOnItemClickListener(this);
        return root;
    }

    @Override
    protected void setDialogSize() {
        getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The dialog closes before the caller's listener runs with the same parent, view, position
        // and id.
        dismiss();
        itemClickListener.onItemClick(parent, view, position, id);
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }
}
