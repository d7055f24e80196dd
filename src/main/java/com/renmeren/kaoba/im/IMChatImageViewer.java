/*
 * Shows a conversation's picture messages in a swipeable gallery, with a top bar (page indicator,
 * close, save) and a download bar. onCreate loads the messages for the intent's friend or group
 * id, selects the requested message and wires up the buttons. It also registers PageDataObserver
 * for download update, finish and fail events, and each event rebinds the current page.
 * onItemSelected keeps currentMessage, currentHolder and boundMessage in step and starts or
 * resumes a download for any picture with no local file. downloadLargePic and the observer both
 * rely on onItemSelected having run first, because they use currentHolder.
 */
package com.renmeren.kaoba.im;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renmeren.kaoba.R;
import com.dratera.lannono.data.IMAttachment;
import com.dratera.lannono.data.IMMessage;
import com.dratera.lannono.data.helper.AttachmentDao;
import com.dratera.lannono.data.helper.DatabaseHelper;
import com.dratera.lannono.data.helper.MessageDao;
import com.dratera.lib.bitmap.FileManager;
import com.dratera.lib.data.DataObserver;
import com.dratera.lib.data.DataResolver;
import com.dratera.lib.load.BaseLoadMgr;
import com.dratera.lib.load.HttpDownLoadMgr;
import com.dratera.lib.load.ZHLoadManager;
import com.dratera.lib.util.MLog;
import com.dratera.lib.util.StringUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.UUID;

public class IMChatImageViewer extends BaseImageViewer<IMMessage> {
    public static final String BTN_INDEX_KEY = "btn_index";
    public static final String CHAT_IMAGE_INDEX_KEY = "chat_image_index";
    public static final String CHAT_IMAGE_MESSAGES_KEY = "chat_image_messages";
    public static final String CUR_INDEX_KEY = "cur_index";
    public static final String MAX_INDEX_KEY = "max_index";
    public static final String FRIEND_ID_KEY = "fri_id";
    public static final String FROM_GROUP_KEY = "frome_group";
    /**
     * Set in onItemSelected from the selected view's tag; downloadLargePic and PageDataObserver
     * rebind this holder.
     */
    IMChatImageViewer$Holder currentHolder = null;
    IMMessage currentMessage;
    private int currentIndex = 0;
    private int totalCount = 0;
    private Bitmap bitmap;
    private TextView downloadButton;
    private RelativeLayout downloadBar;
    private final DataObserver dataObserver = new PageDataObserver(this, new Handler());
    private TextView saveButton;
    private TextView pageIndicator;
    private TextView closeButton;
    /**
     * Starts true, so both bars begin hidden; onGesture flips it.
     */
    private boolean barsHidden = true;
    /**
     * Mirrors currentMessage after each selection; it is the message that the observer and
     * downloadLargePic rebind.
     */
    IMMessage boundMessage = null;

    private RelativeLayout topBar;
    /**
     * Static, so it is shared with ChatAdapter.bindHolder and the Holder callbacks; while true,
     * pages show the download preview rather than the local image.
     */
    static boolean imageLoading = false;

    int buttonType = 0;
    public static final String MESSAGE_ID_KEY = "message_id";
    /**
     * Matches the case 100 checked in updateSaveButton and SaveClickListener.
     */
    public static final int SAVE_MODE = 100;
    private static final String LOG_TAG = "civ";

    @Override // com.renmeren.kaoba.im.BaseImageViewer
    protected BaseAdapter createAdapter() {
        return createChatAdapter();
    }

    @Override // com.renmeren.kaoba.im.BaseImageViewer, android.app.Activity
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ZHLoadManager.getInstance().getDownloadMgr().registerObserver(this.dataObserver, BaseLoadMgr.EVENT_UPDATE);
        ZHLoadManager.getInstance().getDownloadMgr().registerObserver(this.dataObserver, BaseLoadMgr.EVENT_FINISH);
        ZHLoadManager.getInstance().getDownloadMgr().registerObserver(this.dataObserver, BaseLoadMgr.EVENT_FAIL);
        MessageDao msgDao = DatabaseHelper.getHelper().getMsgDao();
        boolean z = getIntent().getBooleanExtra(FROM_GROUP_KEY, false);
        long idLong = getIntent().getLongExtra(FRIEND_ID_KEY, -1);
        // Without a non-negative id, no messages are loaded, and the view lookups and listeners
        // below are skipped.
        if (idLong >= 0) {
            ArrayList<IMMessage> entrys = (ArrayList<IMMessage>) msgDao.getPicMessages(idLong, z, 0L);
            if (entrys == null) {
                finish();
                return;
            }
            // Defaults to 0 when the extra is missing, which leaves currentIndex at 0 unless some
            // message has id 0.
            long currentMessId = getIntent().getLongExtra(MESSAGE_ID_KEY, 0L);
            this.currentMessage = msgDao.getMessageById(currentMessId);
            this.buttonType = getIntent().getIntExtra(BTN_INDEX_KEY, 0);
            this.currentIndex = 0;
            // The loop has no break, so the last match wins, and with no match index 0 stays. For
            // example, ids [10, 20, 30] with currentMessId 20 give index 1, shown later as "2 /
            // 3".
            for (int i = 0; i < entrys.size(); i++) {
                if (entrys.get(i).messageId == currentMessId) {
                    this.currentIndex = i;
                }
            }
            this.totalCount = entrys.size();
            ((IMChatImageViewer$ChatAdapter) this.adapter).appendItems(entrys);
            this.gallery.setSelection(this.currentIndex);
            this.adapter.notifyDataSetChanged();
            this.topBar = (RelativeLayout) findViewById(R.id.chat_image_bottom);
            this.downloadBar = (RelativeLayout) findViewById(R.id.download_bar);
            // Must come after topBar and downloadBar are found above, since setBarsHidden changes
            // their visibility; with barsHidden true it only hides them.
            setBarsHidden(this.barsHidden);
            this.pageIndicator = (TextView) findViewById(R.id.image_index_text);
            this.closeButton = (TextView) findViewById(R.id.chat_image_close);
            this.closeButton.setOnClickListener(new CloseClickListener(this));
            this.saveButton = (TextView) findViewById(R.id.chat_image_save);
            this.saveButton.setOnClickListener(new SaveClickListener(this));
            this.downloadButton = (TextView) findViewById(R.id.chat_image_download);
            this.downloadButton.setOnClickListener(new DownloadClickListener(this));
            updateSaveButton();
            updatePageIndicator(this.currentIndex);
        }
    }

    @Override // com.renmeren.kaoba.im.BaseImageViewer
    protected void continueCreate(Bundle bundle) {
    }

    public void updateSaveButton() {
        // Only SAVE_MODE labels the save button; any other type makes it INVISIBLE, which still
        // keeps its layout space.
        switch (this.buttonType) {
            case 100:
                if (this.saveButton != null) {
                    this.saveButton.setText("保存");
                    break;
                }
                break;
            default:
                this.saveButton.setVisibility(View.INVISIBLE);
                break;
        }
    }

    @Override // android.app.Activity
    public void onDestroy() {
        DataResolver.getInstance().unregisterObserver(this.dataObserver);
        recycleBitmap();
        super.onDestroy();
    }

    public void updatePageIndicator(int i) {
        if (i < 0) {
            return;
        }
        // The index must lie in [0, totalCount). For example, with totalCount 5, i = 4 shows "5 /
        // 5", while i = 5 is ignored.
        if (this.totalCount <= 0 || i >= this.totalCount) {
            return;
        }
        this.pageIndicator.setText((i + 1) + " / " + this.totalCount);
    }

    final void downloadLargePic() {
        AttachmentDao attDao = DatabaseHelper.getHelper().getAttachmentDao();
        IMAttachment attachMent = this.currentMessage.getAttachMent();
        // Returns at once with no attachment, or when checkFinished2 reports 1 for the
        // attachment's time.
        if (attachMent == null || HttpDownLoadMgr.checkFinished2(attachMent.time) == 1) {
            return;
        }
        // Set before the rebind below, so bindHolder takes the preview branch until a Holder
        // callback resets it.
        imageLoading = true;
        this.currentHolder.clearImage();
        // A positive large-picture token resumes the earlier download. Otherwise a new download of
        // the source URL goes to a random .jpg under "chat", and its token is stored on the
        // attachment and saved through the DAO, so the next tap resumes instead of starting over.
        if (attachMent.getLargePicToken() > 0) {
            ZHLoadManager.getInstance().getDownloadMgr().resume(this, attachMent.getLargePicToken());
        } else {
            String file = FileManager.getFilePath("chat", String.format("%s.%s", UUID.randomUUID().toString(), "jpg"));
            attachMent.setLargePicToken(ZHLoadManager.addDownload(this, -1L, attachMent.getPicSrcUrl(), file, null, this.currentMessage.friendId));
            attachMent.update(attachMent);
            attDao.updateAttachment(attachMent);
        }
        ((IMChatImageViewer$ChatAdapter) this.adapter).bindHolder(this.currentHolder, this.boundMessage);
        this.downloadBar.setVisibility(View.INVISIBLE);
    }

    /**
     * Copies the shown picture (the local file) of the gallery's selected item into a "We+" folder
     * under a random .jpg name. Unmounted storage only shows a toast.
     */
    final void saveImageToStorage() {
        // "mounted" is the value of Environment.MEDIA_MOUNTED.
        if (Environment.getExternalStorageState().equals("mounted")) {
            if (this.adapter != null) {
                IMChatImageViewer$ChatAdapter chatAdapter = (IMChatImageViewer$ChatAdapter) this.adapter;
                IMMessage message = chatAdapter.getItem(this.gallery.getSelectedItemPosition());
                DatabaseHelper dbHelper = DatabaseHelper.getHelper();
                AttachmentDao dao = dbHelper.getAttachmentDao();
                // The attachment is looked up by the message's messageId, rather than taken from
                // the message object.
                IMAttachment att = dao.getAttachmentById(message.messageId);
                String src = att.localFileName;
                // Nothing is written, and no toast is shown, while there is no local file.
                if (!StringUtil.isNullOrEmpty(src)) {
                    // Each save gets a fresh random name, so saving the same picture twice makes
                    // two copies; the result of mkdirs is not checked.
                    String tar = FileManager.getDcimDir() + File.separator + "We+";
                    File dir = new File(tar);
                    dir.mkdirs();
                    File file = new File(dir, UUID.randomUUID() + ".jpg");
                    FileManager.copyFile(new File(src), file);
                    Toast.makeText(this, "已成功保存至  " + file.getAbsolutePath(), Toast.LENGTH_LONG).show();
                    return;
                }
                return;
            }
            return;
        }
        Toast.makeText(this, "请插入SD卡", Toast.LENGTH_LONG).show();
    }

    private void recycleBitmap() {
        if (this.bitmap != null && !this.bitmap.isRecycled()) {
            this.bitmap.recycle();
            System.gc();
        }
    }

    @Override // com.renmeren.kaoba.im.BaseImageViewer
    public void onGesture() {
        if (this.barsHidden) {
            setBarsHidden(false);
        } else {
            setBarsHidden(true);
        }
    }

    private void setBarsHidden(boolean b) {
        this.barsHidden = b;
        if (b) {
            this.topBar.setVisibility(View.INVISIBLE);
            this.downloadBar.setVisibility(View.INVISIBLE);
            return;
        }
        this.topBar.setVisibility(View.VISIBLE);
        // currentMessage must already be set here, which onCreate provides and onItemSelected
        // refreshes before calling this.
        IMAttachment attachMent = this.currentMessage.getAttachMent();
        // The download bar appears only when the attachment has both a local file and a source URL
        // and checkFinished2 does not report 1; every other case hides it.
        if (attachMent != null && attachMent.localFileName != null && attachMent.getPicSrcUrl() != null) {
            if (HttpDownLoadMgr.checkFinished2(attachMent.time) != 1) {
                this.downloadBar.setVisibility(View.VISIBLE);
                return;
            } else {
                this.downloadBar.setVisibility(View.INVISIBLE);
                return;
            }
        }
        this.downloadBar.setVisibility(View.INVISIBLE);
    }

    protected BaseIMGalleryAdapter<IMMessage> createChatAdapter() {
        return new IMChatImageViewer$ChatAdapter(this, null);
    }

    @Override // com.renmeren.kaoba.im.BaseImageViewer, android.widget.AdapterView.OnItemSelectedListener
    public void onItemSelected(AdapterView<?> adapterView, View view, int index, long j) {
        // Updated before setBarsHidden, so the download bar reflects the newly selected page.
        this.currentMessage = ((IMChatImageViewer$ChatAdapter) this.adapter).getItem(index);
        setBarsHidden(this.barsHidden);
        // Reset so that a page switched to mid-download shows its local image instead of the
        // preview.
        imageLoading = false;
        AttachmentDao attDao = DatabaseHelper.getHelper().getAttachmentDao();
        IMAttachment att = this.currentMessage.getAttachMent();
        // A picture with no local file resumes its download through downloadToken, or starts a
        // download of remoteUrl and saves the new token. This token is separate from the
        // large-picture token used by downloadLargePic.
        if (att != null && att.localFileName == null) {
            if (att.downloadToken > 0) {
                ZHLoadManager.getInstance().getDownloadMgr().resume(this, att.downloadToken);
            } else {
                String file = FileManager.getFilePath("chat", String.format("%s.%s", UUID.randomUUID().toString(), "jpg"));
                att.downloadToken = ZHLoadManager.addDownload(this, -1L, att.remoteUrl, file, null, this.currentMessage.friendId);
                att.update(att);
                attDao.updateAttachment(att);
            }
        }
        // The holder comes from the tag of the selected gallery view, which ChatAdapter set when
        // it inflated that view.
        this.currentHolder = (IMChatImageViewer$Holder) this.gallery.getSelectedView().getTag();
        this.boundMessage = this.currentMessage;
        updatePageIndicator(index);
    }

    @Override // com.renmeren.kaoba.im.BaseImageViewer
    protected int titleType() {
        return 0;
    }

    /**
     * Posts each download event through the Handler it was given and rebinds the current page, so
     * progress, completion and failure show on the page now selected.
     */
    static class PageDataObserver extends DataObserver {
        final IMChatImageViewer viewer;

        PageDataObserver(IMChatImageViewer viewer, Handler handler) {
            super(handler);
            this.viewer = viewer;
        }

        @Override
        public void onChange(Uri uri, Object result) {
            MLog.debug("civ", "update");
            ((IMChatImageViewer$ChatAdapter) this.viewer.adapter).bindHolder(this.viewer.currentHolder, this.viewer.boundMessage);
        }
    }

    static class CloseClickListener implements View.OnClickListener {
        final IMChatImageViewer viewer;

        CloseClickListener(IMChatImageViewer viewer) {
            this.viewer = viewer;
        }

        @Override
        public void onClick(View v) {
            this.viewer.finish();
        }
    }

    static class SaveClickListener implements View.OnClickListener {
        final IMChatImageViewer viewer;

        SaveClickListener(IMChatImageViewer viewer) {
            this.viewer = viewer;
        }

        @Override
        public void onClick(View v) {
            switch (this.viewer.buttonType) {
                // Only SAVE_MODE saves; taps under any other button type do nothing.
                case 100:
                    // One tap saves one copy of the gallery's selected item.
                    this.viewer.saveImageToStorage();
                    break;
            }
        }
    }

    static class DownloadClickListener implements View.OnClickListener {
        final IMChatImageViewer viewer;

        DownloadClickListener(IMChatImageViewer viewer) {
            this.viewer = viewer;
        }

        @Override
        public void onClick(View v) {
            // Relies on onItemSelected having set currentHolder and boundMessage for the page now
            // shown.
            this.viewer.downloadLargePic();
        }
    }
}
