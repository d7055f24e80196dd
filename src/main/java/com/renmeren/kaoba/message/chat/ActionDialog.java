/*
 * Shows a list dialog of text actions and reports taps through a DialogInterface.OnClickListener.
 * The dialog can have a message header, a non-clickable header row and a cancel button, each
 * optional. onCreate inflates the layout, sets up the cancel button, and fills an ActionAdapter
 * with ActionItem rows. A TYPE_HEADER row comes first when headerText is non-null, then one
 * TYPE_ITEM row per string. Each row's Holder passes its adapter position through resolveIndex, so
 * the listener receives an index into items, HEADER_INDEX or CANCEL_INDEX.
 */
package com.renmeren.kaoba.message.chat;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.renmeren.kaoba.R;
import com.dratera.lib.list.BaseListAdapter;
import com.dratera.lib.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class ActionDialog extends Dialog {

    /**
     * Values passed to the listener instead of an item index; both are negative so they cannot
     * collide with a position in items.
     */
    public static final int CANCEL_INDEX = -1;
    public static final int HEADER_INDEX = -2;

    /**
     * Row view types; they are also the getItemViewType results, so they must stay between 0 and
     * getViewTypeCount() - 1.
     */
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_HEADER = 1;
    private static final int TYPE_CANCEL = 2;

    private ListView listView;
    private ActionAdapter adapter;
    private final List<String> items;
    private TextView messageView;
    private final int selectedIndex;
    private final String headerText;
    private TextView cancelButton;
    private String message;
    private final String cancelText;
    final DialogInterface.OnClickListener listener;

    /**
     * Free slot for callers; nothing in this class reads it.
     */
    public Object tag;

    public ActionDialog(Context context, int theme, String message,
            String cancelText, String headerText, List<String> items,
            DialogInterface.OnClickListener listener) {
        // Passes -9999 as selectedIndex; this class only stores that value and returns it from
        // getSelectedIndex.
        this(context, theme, message, cancelText, headerText, items, listener,
                -9999);
    }

    public ActionDialog(Context context, int theme, String message,
            String cancelText, String headerText, List<String> items,
            DialogInterface.OnClickListener listener, int selectedIndex) {
        super(context, theme);
        this.message = message;
        this.cancelText = cancelText;
        this.headerText = headerText;
        this.items = items;
        this.listener = listener;
        this.selectedIndex = selectedIndex;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public void show() {
        super.show();
        // Runs after super.show(), which creates the dialog on the first show, so listView exists
        // by then; it also applies a message set through setMessage after creation.
        updateMessage();
    }


    /**
     * The header view is inflated and added to listView only once, guarded by messageView being
     * null; later calls only change its text. A null or empty message leaves any existing header
     * text as it was.
     */
    private void updateMessage() {
        if (!StringUtil.isNullOrEmpty(message)) {
            if (messageView == null) {
                LayoutInflater inflater = getLayoutInflater();
                View child = inflater.inflate(R.layout.action_dialog_header, null);
                messageView = (TextView) child
                        .findViewById(R.id.dialog_message);
                listView.addHeaderView(child, null, false);
            }
            messageView.setText(message);
        }
    }

    private void updateCancelButton() {
        if (cancelButton == null) {
            cancelButton = (TextView) findViewById(R.id.dialog_cancel_button);
        }
        // A null or empty cancelText hides the button; otherwise a tap only notifies the listener
        // with CANCEL_INDEX.
        if (!StringUtil.isNullOrEmpty(cancelText)) {
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onClick(ActionDialog.this, CANCEL_INDEX);
                    }
                }
            });
            cancelButton.setText(cancelText);
            cancelButton.setVisibility(View.VISIBLE);
        } else {
            cancelButton.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zh_alert_dialog);
        listView = (ListView) findViewById(R.id.dialog_list);
        listView.setDivider(getContext().getResources().getDrawable(
                R.drawable.frmk_line_hori));
        listView.setDividerHeight(getContext().getResources()
                .getDimensionPixelOffset(R.dimen.frmk_divider_height));
        // 设置title
        updateMessage();
        // 设置取消按钮
        updateCancelButton();

        // The adapter is created with no data and attached to the list first; setData then fills
        // it from itemlist.
        adapter = new ActionAdapter(this, null, listView, null);
        listView.setAdapter(adapter);
        ArrayList<ActionItem> itemlist = new ArrayList<ActionItem>(5);
        if (headerText != null) {
            itemlist.add(new ActionItem(this, TYPE_HEADER, headerText));
        }
        if (items != null) {
            for (String text : items) {
                ActionItem item = new ActionItem(this, TYPE_ITEM, text);
                itemlist.add(item);
            }
        }
        adapter.setData(itemlist);
    }

    /**
     * Maps an adapter position to the value the listener receives. When headerText is set, the
     * header row takes position 0 and every item row is shifted down by one. For example, with a
     * header and three items, a tap at position 3 yields 2, the third entry of items.
     */
    final int resolveIndex(ActionItem item, int index) {
        if (item.type == TYPE_CANCEL) {
            index = CANCEL_INDEX;
        } else if (item.type == TYPE_HEADER) {
            index = HEADER_INDEX;
        } else if (headerText != null) {
            index--;
        }
        return index;
    }

    static class ActionAdapter extends BaseListAdapter<ActionItem> {
        final ActionDialog dialog;

        public ActionAdapter(ActionDialog dialog, Handler handler,
                AbsListView listView, List<ActionItem> items) {
            super(handler, listView, items);
            this.dialog = dialog;
        }

        @Override
        public int getViewTypeCount() {
            // Matches the three TYPE_ constants.
            return 3;
        }

        @Override
        public int getItemViewType(int position) {
            return getItem(position).type;
        }

        @Override
        public View getView(int position, View itemView, ViewGroup parent) {
            int type = getItemViewType(position);
            ActionItem item = getItem(position);
            // A new row view gets a Holder stored as its tag and reused when ListView recycles the
            // view; position and item are refreshed on every bind below, so a click reports the
            // row currently shown.
            if (itemView == null) {
                switch (type) {
                    case TYPE_ITEM:
                        itemView = inflater.inflate(R.layout.action_item, null);
                        break;
                    case TYPE_HEADER:
                        itemView = inflater.inflate(R.layout.action_item_header, null);
                        break;
                }
                Holder holder = new Holder(dialog);
                holder.label = (TextView) itemView.findViewById(R.id.dialog_message);
                // The click listener is set on the label, not on the row, so only the label's
                // bounds respond to taps.
                holder.label.setOnClickListener(holder);
                itemView.setTag(holder);
            }
            Holder holder = (Holder) itemView.getTag();
            holder.position = position;
            holder.item = item;
            holder.label.setText(item.text);
            return itemView;
        }

        @Override
        protected void recycleView(View view) {
        }
    }

    static class Holder implements View.OnClickListener {
        TextView label;
        ActionItem item;
        int position;
        final ActionDialog dialog;

        Holder(ActionDialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void onClick(View v) {
            int index = dialog.resolveIndex(item, position);
            if (dialog.listener != null) {
                dialog.listener.onClick(dialog, index);
            }
        }
    }

    static class ActionItem {
        final ActionDialog dialog;
        int type;
        String text;

        ActionItem(ActionDialog dialog, int type, String text) {
            this.dialog = dialog;
            this.type = type;
            this.text = text;
        }
    }

}
