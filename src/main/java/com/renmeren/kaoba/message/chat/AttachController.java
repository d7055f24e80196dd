/*
 * Builds and drives the chat input's bottom panel: a paged grid of attach actions and three tabbed
 * pagers of emoticons that share one PageControl. The constructor looks up the views, fixes the
 * panel height, and builds the attach pages and expression pages at once. The two image-emotion
 * pagers are filled lazily the first time their tab is clicked. Every tab, the delete button and
 * each attach tile route clicks to onClick, which switches pagers, edits the text field, or acts
 * on the tapped Attach. showPanel, hidePanel and togglePanel keep root's visibility in step with
 * panelShown, and release frees the shared BigEmotionParser.
 */
package com.renmeren.kaoba.message.chat;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.renmeren.kaoba.R;
import com.renmeren.kaoba.dialog.DialogUtil;
import com.renmeren.kaoba.message.chat.AttachAdapter.Attach;
import com.renmeren.kaoba.message.chat.AttachAdapter.AttachTile;
import com.renmeren.kaoba.message.chat.BigEmotionParser.BigEmotionItem;
import com.renmeren.kaoba.message.chat.util.GuideUtil;
import com.dratera.lib.bitmap.FileManager;
import com.dratera.lib.util.DensityUtil;
import com.dratera.lib.view.PageControl;
import com.dratera.lib.view.SwipeView;
import com.dratera.lib.view.SwipeView.InterceptListener;

import java.util.ArrayList;

public class AttachController implements OnClickListener {

    /**
     * Attach type codes carried by each Attach and switched on in onClick.
     */
    public static final int ATTACH_EMOTION = 100;
    public static final int ATTACH_PHOTO = 101;
    public static final int ATTACH_VIDEO = 102;
    public static final int ATTACH_CARD = 103;
    public static final int ATTACH_LOCATION = 104;
    public static final int ATTACH_FEED = 105;
    public static final int ATTACH_INVITE = 106;
    public static final int ATTACH_ACTIVITY = 107;
    public static final int ATTACH_DEMAND = 108;

    private static final String EMOTION_PACK_NAME = "XiaoHuaTou";

    /**
     * Converted from dp through DensityUtil once, when the class is loaded.
     */
    public static final int TAB_HEIGHT = DensityUtil.dip2px(60.0f);
    public final static int TAB_SPACING = DensityUtil.dip2px(10.0f);

    private final View root;
    private final EditText editText;
    private final SessBottomController bottomController;
    /**
     * When true, four extra attach entries are added, and the flag is also passed to each
     * AttachAdapter.
     */
    private final boolean extendedMode;
    private final long targetId;
    final Activity activity;
    private final ExpressParser expressParser;
    private final BigEmotionParser bigEmotionParser;

    private final int screenWidth;
    /**
     * Set in findViews to the express grid height plus the page-control height, and then applied
     * as root's height.
     */
    private int panelHeight = -1;

    /**
     * Tracks whether root is currently shown; only showPanel and hidePanel change it.
     */
    protected boolean panelShown = false;
    ISessController sessController;

    private Dialog dialog;
    private RelativeLayout mainPanel;
    private SwipeView expressPages;
    private SwipeView bigEmotionPages;
    private SwipeView xiaoHuaTouPages;
    private PageControl expressPageControl;
    private RelativeLayout pagePanel;
    private PageControl attachPageControl;
    private ImageView expressTab;
    private ImageView emotionTab;
    private ImageView bigEmotionTab;
    private Button deleteButton;

    private LayoutInflater inflater = null;
    private SwipeView attachPages;
    private ArrayList<Attach> attachItems;
    /**
     * Null until the matching tab is first opened; a non-null list marks that its pages have
     * already been built.
     */
    private ArrayList<BigEmotionItem> bigEmotions = null;
    private ArrayList<BigEmotionItem> xiaoHuaTouEmotions = null;
    private final AlphaAnimation fadeInAnimation, fadeOutAnimation;

    public AttachController(Activity theActivity, Handler handler,
            SessBottomController bottomController, View theRoot,
            EditText theInputText, ISessController sessController,
            boolean extendedMode, long targetId) {

        this.activity = theActivity;
        this.root = theRoot;
        this.editText = theInputText;
        this.bottomController = bottomController;
        this.sessController = sessController;
        this.extendedMode = extendedMode;
        this.targetId = targetId;
        this.expressParser = ExpressParser.getInstance(activity);
        this.bigEmotionParser = BigEmotionParser.getInstance(activity);
        this.screenWidth = DensityUtil.getScreenWidth();

        fadeInAnimation = new AlphaAnimation(0.0f, 1.0f);
        fadeInAnimation.setDuration(50);

        fadeOutAnimation = new AlphaAnimation(1.0f, 0.0f);
        fadeOutAnimation.setDuration(50);

        // findViews must run first because both init methods add pages to SwipeViews that it looks
        // up. The express pager gets the shared page control because the express tab starts out
        // selected.
        findViews();
        initAttachPages();
        initExpressPages();
        expressPages.setPageControl(expressPageControl);
    }

    public void release() {
        // Passes the activity to BigEmotionParser.release; nothing else is freed here.
        bigEmotionParser.release(activity);
    }

    private void initAttachPages() {
        initAttachItems();
        // 计算页数
        int maxPage = attachItems.size() / 8;
        inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // attach_panel is inflated only to borrow the layout params of its GridView for the grids
        // built below.
        View gridParent = inflater.inflate(R.layout.attach_panel, null);
        GridView gridView = (GridView) gridParent
                .findViewById(R.id.attachPagesGV);
        ViewGroup.LayoutParams gridParams = gridView.getLayoutParams();
        // Builds maxPage + 1 four-column grids, where maxPage is attachItems.size() / 8; the five
        // basic entries give 5 / 8 = 0 and so one page. Each grid gets the full list plus its page
        // number, leaving it to AttachAdapter to pick the entries for that page.
        for (int page = 0; page <= maxPage; page++) {
            GridView gv = new GridView(activity);
            // 设置gv的布局参数
            gv.setLayoutParams(gridParams);
            gv.setBackgroundResource(R.color.attach_bkg);
            gv.setCacheColorHint(0);
            gv.setNumColumns(4);
            AttachAdapter appAdapter = new AttachAdapter(activity, this, page,
                    attachItems, extendedMode);
            gv.setAdapter(appAdapter);
            attachPages.addView(gv);
        }
        attachPages.setPageControl(attachPageControl);
    }

    /**
     * List order is display order; the five basic entries always come first, and the extended ones
     * follow only in extendedMode.
     */
    private void initAttachItems() {
        attachItems = new ArrayList<Attach>();
        attachItems.add(new Attach(ATTACH_EMOTION, R.drawable.attach_select,
                "表情"));
        attachItems.add(new Attach(ATTACH_PHOTO, R.drawable.attach_camera,
                "照片"));
        attachItems.add(new Attach(ATTACH_VIDEO, R.drawable.attach_sns,
                "视频"));
        attachItems.add(new Attach(ATTACH_LOCATION,
                R.drawable.attach_location, "位置"));
        attachItems.add(new Attach(ATTACH_CARD, R.drawable.attach_card, "名片"));
        if (extendedMode) {
            attachItems
                    .add(new Attach(ATTACH_DEMAND, R.drawable.workcase, "供求"));
            attachItems
                    .add(new Attach(ATTACH_ACTIVITY, R.drawable.activity, "活动"));
            attachItems
                    .add(new Attach(ATTACH_FEED, R.drawable.home, "动态"));
            attachItems.add(new Attach(ATTACH_INVITE, R.drawable.card,
                    "邀请"));
        }
    }

    private void initExpressPages() {
        int rows = 3;
        // Columns are the number of ITEM_HEIGHT-wide cells that fit across the screen width, with
        // integer division dropping the remainder.
        int columns = screenWidth / ExpressAdapter.ITEM_HEIGHT; // 每页列数
        int itemsPerPage = rows * columns;
        // 分多少页
        int pages = (expressParser.getExpressCount() + itemsPerPage - 1) / itemsPerPage;

        // Inserts the tapped view's tag text at the cursor, then reformats the whole field through
        // ChatViewUtil.formatText at the edit text's line height.
        OnClickListener listener = new OnClickListener() {

            @Override
            public void onClick(View v) {
                String name = v.getTag().toString();
                String before = editText.getText().toString();
                int cursor = editText.getSelectionStart();
                String text = null;
                // getSelectionStart returns -1 when the field has no selection, so a negative
                // cursor appends and 0 prepends. Otherwise the text is split at the cursor: "ab"
                // with cursor 1 and name "[x]" gives "a[x]b".
                if (cursor > 0) {
                    String prefix = before.substring(0, cursor);
                    String suffix = before.substring(cursor);
                    text = prefix + name + suffix;
                } else if (cursor == 0) {
                    text = name + before;
                } else {
                    text = before + name;
                }
                CharSequence after = ChatViewUtil.getInstance(activity).formatText(text,
                        null, editText.getLineHeight());
                editText.setText(after);

                // 移动光标到表情之后
                cursor = cursor + name.length();
                // Clamps the position so setSelection never goes past the end of the formatted
                // text; in the example above the cursor becomes 1 + 3 = 4, just after the inserted
                // name.
                if (cursor > after.length()) {
                    cursor = after.length();
                }
                editText.setSelection(cursor);
            }
        };

        // The page count is the ceiling of the expression count divided by rows times columns. For
        // example, with 7 columns there are 21 per page, so 50 expressions give (50 + 20) / 21 = 3
        // pages. Page numbers reach the adapter counting from 1, and bindToView adds each grid to
        // expressPages.
        for (int index = 0; index < pages; index++) {
            GridView gridView = new GridView(activity);
            ExpressAdapter adapter = new ExpressAdapter(activity, gridView, index + 1,
                    columns, listener);

            adapter.bindToView(expressPages);
        }
    }

    /**
     * Runs only on the first visit to the emotion tab. Each page has two rows and as many
     * ITEM_WIDTH_DP-wide columns as fit the screen width, and pages are counted by ceiling
     * division as for expressions.
     */
    private void initBigEmotions() {
        if (bigEmotions == null) {
            int rows = 2;
            int columns = screenWidth / BigEmotionAdapter.ITEM_WIDTH_DP; // 每页列数
            int itemsPerPage = rows * columns;
            bigEmotions = bigEmotionParser.loadItems(
                    R.array.emotion_keys, R.array.emotion_ids, null);
            int pages = (bigEmotions.size() + itemsPerPage - 1) / itemsPerPage;

            OnClickListener listener = new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps go straight to the session controller; it is checked for null because
                    // setSessController can replace it.
                    if (sessController != null) {
                        sessController.onViewClick(v);
                    }
                }
            };

            for (int index = 0; index < pages; index++) {
                GridView gridView = new GridView(activity);
                // The transparent selector removes the grid's press highlight.
                gridView.setSelector(activity.getResources().getDrawable(android.R.color.transparent));
                BigEmotionAdapter adapter = new BigEmotionAdapter(activity,
                        gridView, index + 1, columns, bigEmotions, null,
                        listener);

                adapter.bindToView(bigEmotionPages);
            }
        }
    }

    /**
     * Works like initBigEmotions, but loads the second key and id arrays under EMOTION_PACK_NAME
     * and fills xiaoHuaTouPages.
     */
    private void initXiaoHuaTouEmotions() {
        if (xiaoHuaTouEmotions == null) {
            int rows = 2;
            int columns = screenWidth / BigEmotionAdapter.ITEM_WIDTH_DP; // 每页列数
            int itemsPerPage = rows * columns;
            xiaoHuaTouEmotions = bigEmotionParser.loadItems(
                    R.array.emotion_keys2, R.array.emotion_ids2,
                    EMOTION_PACK_NAME);
            int pages = (xiaoHuaTouEmotions.size() + itemsPerPage - 1)
                    / itemsPerPage;

            OnClickListener listener = new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (sessController != null) {
                        sessController.onViewClick(v);
                    }
                }
            };

            for (int index = 0; index < pages; index++) {
                GridView gridView = new GridView(activity);
                gridView.setSelector(activity.getResources().getDrawable(android.R.color.transparent));
                BigEmotionAdapter adapter = new BigEmotionAdapter(activity,
                        gridView, index + 1, columns, xiaoHuaTouEmotions,
                        EMOTION_PACK_NAME, listener);

                adapter.bindToView(xiaoHuaTouPages);
            }
        }
    }

    public void setSessController(ISessController sessController) {
        this.sessController = sessController;
    }

    @Override
    public void onClick(View view) {
        // Each tab id shows its own pager, hides the other two and moves the shared page control
        // to the visible pager. The delete button is VISIBLE only on the express tab; the other
        // tabs make it INVISIBLE, so it keeps its space.
        switch (view.getId()) {
            case R.id.attachImgExpress: {
                expressPages.setVisibility(View.VISIBLE);
                bigEmotionPages.setVisibility(View.GONE);
                xiaoHuaTouPages.setVisibility(View.GONE);
                deleteButton.setVisibility(View.VISIBLE);
                expressTab.setSelected(true);
                emotionTab.setSelected(false);
                bigEmotionTab.setSelected(false);
                expressPages.setPageControl(expressPageControl);
                break;
            }
            case R.id.attachImgEmotion: {
                expressPages.setVisibility(View.GONE);
                // Pages are built before the pager is shown, so the first visit is not empty.
                initBigEmotions();
                bigEmotionPages.setVisibility(View.VISIBLE);
                xiaoHuaTouPages.setVisibility(View.GONE);
                deleteButton.setVisibility(View.INVISIBLE);
                expressTab.setSelected(false);
                emotionTab.setSelected(true);
                bigEmotionTab.setSelected(false);
                bigEmotionPages.setPageControl(expressPageControl);
                break;
            }
            case R.id.attachImgEmotion2: {
                expressPages.setVisibility(View.GONE);
                initXiaoHuaTouEmotions();
                bigEmotionPages.setVisibility(View.GONE);
                xiaoHuaTouPages.setVisibility(View.VISIBLE);
                deleteButton.setVisibility(View.INVISIBLE);
                expressTab.setSelected(false);
                emotionTab.setSelected(false);
                bigEmotionTab.setSelected(true);
                xiaoHuaTouPages.setPageControl(expressPageControl);
                break;
            }
            case R.id.attachDeleteBtn: {
                // How the last item is removed from editText is left entirely to
                // ExpressParser.deleteLast.
                expressParser.deleteLast(editText);
                break;
            }
            default: {
                // Any other id is treated as an attach tile, so the view must be an AttachTile
                // whose tag is an Attach, or these casts throw.
                AttachTile tile = (AttachTile) view;
                Attach attach = (Attach) view.getTag();
                // The guide state keyed by the attach name is reset before the tile refreshes its
                // own guide display.
                GuideUtil.resetGuide(attach.name);
                tile.refreshGuide();
                // Types with no case here (card, location, feed, activity, demand) get only the
                // guide reset above.
                switch (attach.type) {
                    case ATTACH_EMOTION:
                        // The emotion entry swaps the attach grid for the emotion panel.
                        showMainPanel();
                        break;
                    case ATTACH_PHOTO: {
                        // The picker dialog gets a fixed file path in the chat folder to use.
                        String path = FileManager.getFilePath("chat",
                                "chatjpg.jpg");
                        Dialog dialog = DialogUtil.createPhotoPickerDialog(
                                activity, 103,
                                ATTACH_PHOTO, path);
                        dialog.show();
                        break;
                    }
                    case ATTACH_VIDEO: {
                        String path = FileManager.getFilePath("chat",
                                "chat_tmpvideo.mp4");
                        Dialog dialog = DialogUtil
                                .createVideoPickerDialogWithOptions(activity,
                                        102, 104,
                                        107, path);
                        dialog.show();
                        break;
                    }
                    case ATTACH_INVITE: {
                        sessController.onClear();
                        break;
                    }
                }
                break;
            }
        }
    }

    /**
     * Shows the emotion panel and hides the attach pages, then tells bottomController to leave
     * attach mode and redo its layout.
     */
    public void showMainPanel() {
        mainPanel.setVisibility(View.VISIBLE);
        pagePanel.setVisibility(View.GONE);
        bottomController.setAttachMode(false);
        bottomController.updateLayout();
    }

    public void showPanel() {
        // panelShown makes repeated calls no-ops. root is VISIBLE while the panel is shown and
        // GONE otherwise.
        if (!this.panelShown) {
            this.panelShown = true;
            this.root.setVisibility(View.VISIBLE);
            pagePanel.setVisibility(View.VISIBLE);
        }
    }

    public void hidePanel() {
        // Only root is hidden here; pagePanel keeps its visibility.
        if (this.panelShown) {
            this.panelShown = false;
            this.root.setVisibility(View.GONE);
        }
    }

    /**
     * Decides only from panelShown, so visibility changes made to root elsewhere are not taken
     * into account.
     */
    public void togglePanel() {
        if (this.panelShown) {
            hidePanel();
        } else {
            showPanel();
        }
    }

    /**
     * Installed only on the three emotion pagers; attachPages gets no intercept listener.
     */
    public void setInterceptListener(InterceptListener listener) {
        expressPages.interceptListener = listener;
        bigEmotionPages.interceptListener = listener;
        xiaoHuaTouPages.interceptListener = listener;
    }

    /**
     * Sets the initial state: the express tab is selected and its pager visible, the other two
     * pagers are hidden, and this controller handles the tab and delete clicks.
     */
    private void findViews() {
        mainPanel = (RelativeLayout) root.findViewById(R.id.chatAttachPanel);

        // 表情之类的底部pager
        this.expressPages = (SwipeView) root
                .findViewById(R.id.attachPagesExpress);
        this.bigEmotionPages = (SwipeView) root
                .findViewById(R.id.attachPagesEmotion);
        this.xiaoHuaTouPages = (SwipeView) root
                .findViewById(R.id.attachPagesEmotion2);
        this.expressPageControl = (PageControl) root
                .findViewById(R.id.expressPageControl);

        // 照片之类的底部pager
        this.attachPages = (SwipeView) root.findViewById(R.id.attachPagesSP);
        this.pagePanel = (RelativeLayout) root
                .findViewById(R.id.attachPagesLayout);
        this.attachPageControl = (PageControl) root
                .findViewById(R.id.attachPageControl);

        // 表情切换tab
        this.expressTab = (ImageView) root.findViewById(R.id.attachImgExpress);
        this.emotionTab = (ImageView) root.findViewById(R.id.attachImgEmotion);
        this.bigEmotionTab = (ImageView) root
                .findViewById(R.id.attachImgEmotion2);
        this.deleteButton = (Button) root.findViewById(R.id.attachDeleteBtn);
        deleteButton.setOnClickListener(this);
        expressTab.setOnClickListener(this);
        emotionTab.setOnClickListener(this);
        bigEmotionTab.setOnClickListener(this);

        expressPages.setVisibility(View.VISIBLE);
        bigEmotionPages.setVisibility(View.GONE);
        xiaoHuaTouPages.setVisibility(View.GONE);
        expressTab.setSelected(true);
        emotionTab.setSelected(false);
        bigEmotionTab.setSelected(false);

        // The top padding of 20 is in pixels; the page-control height and the root height below
        // come from ExpressAdapter constants.
        pagePanel.setPadding(0, 20, 0, 0);
        RelativeLayout.LayoutParams pageControlLayout = (RelativeLayout.LayoutParams) expressPageControl
                .getLayoutParams();
        pageControlLayout.height = ExpressAdapter.ITEM_PADDING_DP;
        expressPageControl.setLayoutParams(pageControlLayout);

        panelHeight = ExpressAdapter.GRID_HEIGHT + ExpressAdapter.ITEM_PADDING_DP;
        // root's layout params are cast to LinearLayout.LayoutParams, so root must sit inside a
        // LinearLayout; its height is fixed to panelHeight.
        LinearLayout.LayoutParams attachLayout = (LinearLayout.LayoutParams) root
                .getLayoutParams();
        attachLayout.height = panelHeight;
        root.setLayoutParams(attachLayout);
    }
}
