/*
 * Lets the user pick up to six local images for a post. A list of albums built from the device's
 * media store is shown first. Tapping an album swaps in a grid of its images, and tapping grid
 * images adds them to a horizontal strip of thumbnails. A non-null imageAdapter marks that the
 * grid is showing, and back navigation clears it to return to the album list. selectedPaths is the
 * one selection list: the grid adapter receives it, the strip views and count label mirror it, and
 * it is returned under SELECTED_IMGS with result code 200 when send is tapped.
 */
package com.renmeren.kaoba.activity.feed.post;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore.Images.Media;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.ViewTreeObserver.OnPreDrawListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.renmeren.kaoba.R;
import com.renmeren.kaoba.activities.KBBaseActivity;
import com.renmeren.kaoba.activity.feed.post.LocalImageAlbum.LocalImage;
import com.renmeren.kaoba.uiutils.ToastUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class SelectImageAlbumAct extends KBBaseActivity implements OnClickListener, OnItemClickListener {
    public static final String SELECTED_IMGS = "selectedImgs";
    public static final int RESULT_SELECTED = 200;
    static final int MIN_ID_LENGTH = 24;    // 如果ablum名字是id， 放到最后显示
    private ListView albumList;
    private ImageAlbumAdapter albumAdapter;
    private GridView imageGrid;
    private LocalImagesAdapter imageAdapter;
    private ViewGroup selectedContainer;
    HorizontalScrollView selectedScroll;
    private TextView countText;
    /**
     * Ordered paths of chosen images, matching the thumbnail order in the strip; a grid tap never
     * adds a path that is already present.
     */
    private ArrayList<String> selectedPaths = new ArrayList<String>();

    @Override
    protected void continueCreate(Bundle savedInstanceState) {
        super.continueCreate(savedInstanceState);
        enableBackButton();
        setTitle("相册");
        rootLayout.setBackgroundResource(R.color.bg_white_a);

        LayoutInflater layoutInflater = getLayoutInflater();
        View contentView = layoutInflater.inflate(R.layout.act_select_imgs, rootLayout);
        albumList = (ListView) contentView.findViewById(R.id.album_panel);
        albumList.setOnItemClickListener(this);
        imageGrid = (GridView) contentView.findViewById(R.id.images_panel);
        albumAdapter = new ImageAlbumAdapter(this, albumList, loadAlbums());
        albumList.setAdapter(albumAdapter);
        setPanelVisibility(ListView.VISIBLE);
        imageGrid.setOnItemClickListener(this);
        selectedScroll = (HorizontalScrollView) contentView.findViewById(R.id.selected_panel_scroll);
        selectedContainer = (LinearLayout) contentView.findViewById(R.id.selected_panel);
        countText = (TextView) contentView.findViewById(R.id.count);
        // Runs before any preselected images are added, so the label reads 0/6 even when the
        // intent carries none.
        updateCount();
        contentView.findViewById(R.id.send).setOnClickListener(this);
        Intent data = getIntent();
        // Paths passed in by the caller are put back into the strip and the selection, so
        // reopening the picker keeps the earlier choices.
        if (null != data) {
            ArrayList<String> selecteds = data.getStringArrayListExtra(SELECTED_IMGS);
            if (null != selecteds) {
                for (String imgFile : selecteds) {
                    addSelectedImage(imgFile);
                }
            }
        }
    }

    void updateCount() {
        // The denominator is the same fixed limit of six that onItemClick checks.
        countText.setText(selectedPaths.size() + "/6");
    }

    private List<LocalImageAlbum> loadAlbums() {
        List<LocalImageAlbum> list = new ArrayList<LocalImageAlbum>();
        String columns[] = new String[]{Media.BUCKET_DISPLAY_NAME, Media.DATA,};
        // Rows come grouped by bucket and newest first within it; images are appended in cursor
        // order, so each album's list stays newest first.
        Cursor cursor = getContentResolver().query(Media.EXTERNAL_CONTENT_URI, columns, "", null, Media.BUCKET_ID+","+Media.DATE_TAKEN+" desc");
        if (cursor != null) {
            int albumK = cursor.getColumnIndex(Media.BUCKET_DISPLAY_NAME);
            int imageK = cursor.getColumnIndex(Media.DATA);
            Map<String, List<LocalImage>> map = new HashMap<String, List<LocalImage>>();
            for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                String imagePath = cursor.getString(imageK);
                String albumName = cursor.getString(albumK);
                // A missing bucket name is replaced so it can serve as a map key and be sorted
                // without a null.
                if (albumName == null)
                    albumName = "";
                // GIFs are left out; the check is case-sensitive, so only a lowercase .gif suffix
                // is skipped.
                if (imagePath.endsWith(".gif"))
                    continue;
                List<LocalImage> images = map.get(albumName);
                if (images == null) {
                    images = new ArrayList<LocalImage>();
                    map.put(albumName, images);
                }
                images.add(new LocalImage(imagePath));
            }
            cursor.close();
            // 相册按名字排序
            List<String> albumNames = new ArrayList<String>(map.keySet());
            Collections.sort(albumNames);
            Iterator<String> iterator = albumNames.iterator();
            List<String> idNames = new ArrayList<String>();
            while (iterator.hasNext()) {
                String albumName = iterator.next();
                // Long names made only of word characters are moved out and appended after the
                // rest, keeping their sorted order. For example, Camera, Screenshots and a
                // 30-character letters-and-digits name end up in that order even if the long name
                // sorted first.
                if (albumName.length() >= MIN_ID_LENGTH && albumName.matches("\\w+")) {
                    iterator.remove();
                    idNames.add(albumName);
                }
            }
            albumNames.addAll(idNames);
            for (String albumName : albumNames) {
                LocalImageAlbum album = new LocalImageAlbum();
                album.name = albumName;
                album.images = map.get(albumName);
                list.add(album);
            }
        }
        return list;
    }

    @Override
    public void onTitleClicked(View v, int iid) {
        // For title item 602 this mirrors onBackPressed: from the grid it returns to the album
        // list, otherwise it closes the screen.
        if (iid == 602) {
            if (imageAdapter != null) {
                setPanelVisibility(LinearLayout.VISIBLE);
                imageAdapter = null;
            } else {
                finish();
            }
        }
        super.onTitleClicked(v, iid);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.send: {
                Intent intent = new Intent();
                intent.putStringArrayListExtra(SELECTED_IMGS, selectedPaths);
                setResult(SelectImageAlbumAct.RESULT_SELECTED, intent);
                finish();
                break;
            }
            case R.id.selected_image_del: {
                String path = (String) v.getTag();
                // Both the delete button and its item view carry the path as tag. The search
                // checks each child before that child's descendants, so the item view itself is
                // found and removed.
                selectedContainer.removeView(selectedContainer.findViewWithTag(path));
                selectedPaths.remove(path);
                updateCount();
                // The grid is refreshed only while it is showing, so its display no longer
                // reflects the removed path.
                if (null != imageAdapter) {
                    imageAdapter.notifyDataSetChanged();
                }
                break;
            }
        }
    }

    @Override
    protected int titleType() {
        return 1;
    }

    @Override
    public void onBackPressed() {
        // Back from the image grid returns to the album list instead of leaving the screen.
        if (imageAdapter != null) {
            setPanelVisibility(LinearLayout.VISIBLE);
            imageAdapter = null;
        } else super.onBackPressed();
    }

    /**
     * 显示相册列表或图片网格
     */
    void setPanelVisibility(int visibility) {
        // VISIBLE shows the album list and hides the grid; any other value shows the grid and
        // hides the list.
        albumList.setVisibility(visibility);
        imageGrid.setVisibility(visibility == LinearLayout.VISIBLE ?
                LinearLayout.GONE : LinearLayout.VISIBLE);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {
            case R.id.album_panel: {
                LocalImageAlbum album = albumAdapter.getData().get(position);
                // The grid adapter receives the live selection list, the same object later adds
                // and removes change.
                imageAdapter = new LocalImagesAdapter(this, imageGrid, album.images, selectedPaths);
                imageGrid.setAdapter(imageAdapter);
                setPanelVisibility(LinearLayout.GONE);

                break;
            }
            case R.id.images_panel: {
                LocalImage image = imageAdapter.getData().get(position);
                // Tapping an already selected image does nothing; removal happens only through the
                // strip's delete buttons.
                if (!selectedPaths.contains(image.path)) {
                    if (selectedPaths.size() >= 6) {
                        ToastUtils.showToast(this, "最多只能选6张图片", Toast.LENGTH_SHORT);
                    } else {
                        addSelectedImage(image.path);
                        imageAdapter.notifyDataSetChanged();
                    }
                }
                break;
            }
        }
    }

    private void addSelectedImage(String path) {
        View iv = getLayoutInflater().inflate(R.layout.selected_image_item, null);
        ImageView imgV = (ImageView) iv.findViewById(R.id.selected_image_img);
        View del = iv.findViewById(R.id.selected_image_del);
        del.setOnClickListener(this);
        ImageLoader.getInstance().displayImage("file://" + path, imgV);
        del.setTag(path);
        // The item view gets the same tag as its delete button so the delete handler can find it
        // by path.
        iv.setTag(path);
        selectedPaths.add(path);
        selectedContainer.addView(iv);
        final ViewTreeObserver vto = selectedScroll.getViewTreeObserver();
        if (vto.isAlive()) {
            // Scrolling to the right end waits for the next pre-draw, when the new thumbnail has
            // been laid out. The listener removes itself so it runs once, and returning true lets
            // that draw go ahead.
            vto.addOnPreDrawListener(new OnPreDrawListener() {

                @Override
                public boolean onPreDraw() {
                    if (vto.isAlive()) {
                        vto.removeOnPreDrawListener(this);
                        selectedScroll.fullScroll(HorizontalScrollView.FOCUS_RIGHT);
                    }
                    return true;
                }
            });
        }
        updateCount();
    }
}
