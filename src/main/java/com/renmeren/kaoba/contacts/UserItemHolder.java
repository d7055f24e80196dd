/*
 * List item holder for a contact that keeps the bound IMUser and offers a long-press context menu
 * to delete that contact. bindImUser and clearViews keep the user field in step with the base
 * holder. The menu appears only when deletable is set and the user is not a system user. Its
 * delete item opens a confirmation dialog that deletes the contact and removes the conversation
 * with that user.
 */
package com.renmeren.kaoba.contacts;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;

import com.renmeren.kaoba.dto.user.UserHolder;
import com.renmeren.kaoba.im.IMClient;
import com.dratera.lannono.data.IMUser;

public class UserItemHolder extends UserHolder implements
        View.OnClickListener, View.OnCreateContextMenuListener {

    /**
     * Created on the first delete and then reused; its message is reset on each show because the
     * holder may since have been rebound to another user.
     */
    AlertDialog confirmDialog;
    public IMUser user;

    /**
     * Off by default, so the context menu is cleared unless the owner turns this on.
     */
    public boolean deletable = false;

    public UserItemHolder(Context context, View.OnClickListener onClickListener) {
        super(context);
        getItemView().setOnClickListener(onClickListener);
        setMode(3);
    }

    @Override
    public void bindImUser(IMUser user) {
        // Kept here so the menu and dialog callbacks act on the user currently shown.
        this.user = user;
        super.bindImUser(user);
    }

    @Override
    public void clearViews() {
        // Cleared so a recycled holder does not keep the previous user.
        user = null;

        super.clearViews();
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v,
            ContextMenu.ContextMenuInfo menuInfo) {
        if (deletable && (!user.isSystem())) {
            menu.setHeaderTitle("请选择需要的操作");
            menu.add("删除").setOnMenuItemClickListener(
                    new MenuItem.OnMenuItemClickListener() {

                        @Override
                        public boolean onMenuItemClick(MenuItem item) {
                            if (confirmDialog == null) {
                                String title = "将联系人\""
                                        + user.nickname
                                        + "\"删除，同时删除与该联系人的聊天记录";
                                confirmDialog = new AlertDialog.Builder(context)
                                        .setMessage(title)
                                        .setPositiveButton(
                                                "删除联系人",
                                                new DialogInterface.OnClickListener() {
                                                    public void onClick(
                                                            DialogInterface dialog,
                                                            int whichButton) {

                                                        dialog.dismiss();

                                                        IMClient.getInstance()
                                                                .getMessageModule()
                                                                .deleteContact(
                                                                        null,
                                                                        user.userId,
                                                                        null);
                                                        // Deletes the contact through the message module,
                                                        // then removes the local conversation, in line with
                                                        // the dialog text saying the chat history goes too.
                                                        IMClient.removeUserConversation(user.userId);
                                                    }
                                                })
                                        .setNegativeButton(
                                                "取消",
                                                new DialogInterface.OnClickListener() {
                                                    public void onClick(
                                                            DialogInterface dialog,
                                                            int whichButton) {
                                                        dialog.dismiss();
                                                    }
                                                }).create();
                                confirmDialog.setCanceledOnTouchOutside(false);

                            }
                            // Refreshes the message with the current nickname, since a reused
                            // dialog would otherwise show the name from when it was created.
                            confirmDialog.setMessage("将联系人\"" + user.nickname
                                    + "\"删除，同时删除与该联系人的聊天记录");
                            confirmDialog.show();
                            // Returning true marks the menu click as handled.
                            return true;
                        }
                    });
            menu.add("取消");
        } else {
            // Clearing the menu leaves nothing to show for system users or when deleting is off.
            menu.clear();
        }
    }

}
