/*
 * Provides a photo grid that holds up to a maximum number of photos and is placed inside a host
 * Activity. Tapping the trailing add button offers camera or gallery. The host must forward
 * results to onActivityResult, using isRequestCode to tell which codes belong here, and that
 * method passes the chosen file path to addImage. addImage compresses the source into a new JPEG
 * in app storage, loads a cell-sized thumbnail, and inserts an ImageView tagged with the new path
 * and bitmap before the add button. Tapping a photo opens a full-screen viewer, and a delete
 * result from it removes that photo, deleting its file and recycling its bitmap.
 */
package com.renmeren.kaoba.im.profile;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.renmeren.kaoba.R;
import com.renmeren.kaoba.message.chat.util.IMUIUtils;
import com.dratera.lib.bitmap.FileManager;
import com.dratera.lib.bitmap.ImageResizer;
import com.dratera.lib.data.ZHPicture;
import com.dratera.lib.image.FreeImageViewer;
import com.dratera.lib.util.DensityUtil;
import com.dratera.lib.util.IntentUtil;
import com.dratera.lib.util.ScreenTool;
import com.dratera.lib.util.Tools;
import com.dratera.lib.view.AutoWrapViewGroup;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Stack;
import java.util.UUID;

public class EditPhoto extends LinearLayout implements View.OnClickListener {

	/**
	 * Request codes 1008 to 1010 are this view's own; REQUEST_BASE and REQUEST_END are the
	 * exclusive bounds checked by isRequestCode.
	 */
	private static final int REQUEST_BASE = 1007;
	private static final int REQUEST_CAMERA = REQUEST_BASE + 1;
	private static final int REQUEST_GALLERY = REQUEST_BASE + 2;
	private static final int REQUEST_BROWSE = REQUEST_BASE + 3;
	private static final int REQUEST_END = REQUEST_BASE + 4;

	private static final int COLUMN_COUNT = 4;
	private static final float SIZE_DP = 4f;
	private static final float RATIO = 1.2f;
	private static final int DEFAULT_MAX_COUNT = 8;

	/**
	 * Shared by all instances and held through weak references, so pooled image views can still be
	 * garbage collected; obtainImageView pops from it.
	 */
	private static final Stack<WeakReference<ImageView>> recycledViews = new Stack<WeakReference<ImageView>>();

	private final Activity activity;

	private final AutoWrapViewGroup photoGroup;
	private final ImageView addButton;

	private int maxCount;
	private final int childSize;
	private final int verticalInterval;
	private final int horizontalInterval;
	private final int padding;

	private final int columnCount = COLUMN_COUNT;
	private final float spacingDp = SIZE_DP;
	private final float scaleRatio = RATIO;

	/**
	 * Path of the pending camera capture, or of the last gallery selection; it is set before the
	 * camera is launched and read when the result comes back.
	 */
	private String cameraImagePath;

	public EditPhoto(Activity activity) {
		super(activity);
		this.activity = activity;
		this.maxCount = DEFAULT_MAX_COUNT;

		// Splits the screen width into 21.4 units: four cells of 4 units, three gaps of 1 unit,
		// and 2.4 units of padding split over both sides. On a 1080 px screen, div is about 50.47,
		// so cells are 201 px, gaps are 50 px and padding is (1080 - 804 - 150) / 2 = 63 px.
		float div = (float) DensityUtil.getScreenWidth() / 21.4F;
		this.childSize = (int) (spacingDp * div);

		this.verticalInterval = (int) div;
		this.horizontalInterval = (int) div;

		//@formatter:off
		//childSize * columnCount + horizontalInterval * (columnCount - 1) + padding * 2 = screenWidth
		//@formatter:on
		this.padding = (DensityUtil.getScreenWidth() - childSize * columnCount - horizontalInterval
				* (columnCount - 1)) / 2;

		setOrientation(VERTICAL);
		photoGroup = new AutoWrapViewGroup(activity);
		photoGroup.setHorizontalInterval(horizontalInterval);
		photoGroup.setVerticalInterval(verticalInterval);
		photoGroup.setChildSize(childSize);
		photoGroup.setChildRowCount(columnCount);
		setPadding(padding, padding, padding, padding);
		addView(photoGroup);

		addButton = new ImageView(activity);
		addButton.setImageResource(R.drawable.topic_btn_pic);
		addButton.setOnClickListener(this);

		// The add button is added first and never removed, so it is always a child. Images are
		// inserted before it, so it always stays the last child.
		photoGroup.addView(addButton);
	}

	public void setMaxCount(int maxCount) {
		this.maxCount = maxCount;
	}

	/**
	 * 根据图片数目计算这个view的高度
	 */
	public int calculateHeight() {
		// Ceiling division: the default maxCount of 8 gives (8 + 3) / 4 = 2 rows, so the height is
		// 2 cells, one vertical gap, and top and bottom padding.
		int rows = (maxCount + columnCount - 1) / columnCount;
		int size = rows * childSize + (rows - 1) * verticalInterval + padding
				* 2;
		return size;
	}

	/**
	 * 得到所有图片的url地址
	 */
	public ArrayList<String> getImagePaths() {
		ArrayList<String> paths = null;
		int count = photoGroup.getChildCount();
		// Because the add button is always a child, count is at least one and the list is always
		// created; it holds each photo's path tag in grid order and skips the button.
		if (count > 0) {
			paths = new ArrayList<String>();
			for (int i = 0; i < count; ++i) {
				ImageView image = (ImageView) photoGroup.getChildAt(i);
				if (!image.equals(addButton)) {
					paths.add((String) image.getTag());
				}
			}
		}
		return paths;
	}

	/**
	 * 通过url地址得到指定的bitmap
	 */
	public Bitmap getBitmapByPath(String path) {
		View image = photoGroup.findViewWithTag(path);
		Bitmap bmp = null;
		if (image != null) {
			// The bitmap is stored under a second tag key, while the plain tag holds the path that
			// findViewWithTag matched.
			bmp = (Bitmap) image.getTag(R.id.tag_bmp);
		}
		return bmp;
	}

	/**
	 * 删掉所有图片
	 */
	public void clearImages() {
		ArrayList<ImageView> removedImages = new ArrayList<ImageView>();
		int count = photoGroup.getChildCount();
		for (int i = 0; i < count; ++i) {
			ImageView image = (ImageView) photoGroup.getChildAt(i);
			if (!image.equals(addButton)) {
				removedImages.add(image);
				releaseView(image);
			}
		}
		// Views are only collected during the index loop and removed afterwards, because removing
		// them in place would shift the remaining indices.
		for (ImageView image : removedImages) {
			photoGroup.removeView(image);
		}
		addButton.setVisibility(View.VISIBLE);
	}

	private void releaseView(ImageView image) {
		String path = (String) image.getTag();
		Bitmap bmp = (Bitmap) image.getTag(R.id.tag_bmp);
		// Deletes the compressed copy made by compressImage, then detaches the bitmap from the
		// view before recycling it, so the view never draws a recycled bitmap.
		FileManager.deleteFileByPath(path);
		image.setImageBitmap(null);
		if (bmp != null && !bmp.isRecycled()) {
			bmp.recycle();
		}

	}

	public static boolean isRequestCode(int code) {
		return code > REQUEST_BASE && code < REQUEST_END;
	}

	/**
	 * 在Activity返回结果的方法中调用
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case REQUEST_CAMERA:
			if (resultCode == Activity.RESULT_OK) {
				// On success the camera has written to the path chosen in openCamera. The path is
				// cleared so that a later result cannot reuse it.
				addImage(cameraImagePath);
				cameraImagePath = null;
			}
			break;
		case REQUEST_GALLERY:
			if (resultCode == Activity.RESULT_OK) {
				try {
					Uri selectImage = data.getData();
					Cursor c = activity.getContentResolver().query(selectImage,
							new String[] { MediaStore.Images.Media.DATA,
									MediaStore.Images.Media.SIZE }, null, null,
							null);
					try {
						c.moveToFirst();

						// Resolves the content URI to a file path through the first projected
						// column, DATA. Any failure, such as a missing row, is caught below and
						// the pick is ignored.
						cameraImagePath = c.getString(0);
					} finally {
						c.close();
					}
					addImage(cameraImagePath);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			break;
		case REQUEST_BROWSE:
			// 图片浏览页返回需要删除的图片
			if (resultCode == 1009) {
				int position = data.getIntExtra("to_index", -1);
				removeImageAt(position);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 删除某个位置的图片
	 */
	private void removeImageAt(int position) {
		if (position >= 0) {
			int count = photoGroup.getChildCount();
			ImageView image = (ImageView) photoGroup.getChildAt(position);
			if (image != addButton) {
				photoGroup.removeView(image);
				// count includes the add button, so count > maxCount means the grid was full and
				// the button hidden; removing one photo frees a slot. With maxCount 8, a full grid
				// has 9 children.
				if (count > maxCount) {
					addButton.setVisibility(View.VISIBLE);
				}
				releaseView(image);
			}
		}
	}

	// 对图片进行压缩
	private String compressImage(String filePath) {

		// 第一次解码只得到图片的尺寸
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(filePath, opts);

		// 压缩图片的过程
		// 1. 计算出压缩因子
		int imgValue = opts.outWidth > opts.outHeight ? opts.outWidth
				: opts.outHeight;
		if (imgValue > 900 && imgValue <= 1800) {
			opts.inSampleSize = 2;
		} else if (imgValue > 1800) {
			// 如果边上的长度超过1800像素，就压缩到700像素
			opts.inSampleSize = (int) Math.round((double) imgValue / 700);
		} else {
			opts.inSampleSize = 1;
		}

		// 2. 解析原文件，将图片解析成一个bitmap，这样就实现了第一轮的压缩
		opts.inPreferredConfig = Bitmap.Config.RGB_565;
		opts.inJustDecodeBounds = false;
		Bitmap picBitmap = BitmapFactory.decodeFile(filePath, opts);

		// 做一个旋转
		Bitmap rotBitmap = ScreenTool.rotateBitmap(filePath, picBitmap);
		// When the rotation returns a bitmap, the unrotated one is recycled and replaced by it.
		if (rotBitmap != null) {
			if (!picBitmap.isRecycled()) {
				picBitmap.recycle();
				picBitmap = null;
				System.gc();
			}
			picBitmap = rotBitmap;
		}

		ByteArrayOutputStream stream = null;
		// Stays empty if the write fails, and addImage treats an empty path as a rejected image.
		String targetPath = "";
		try {
			// 3. 将bitmap转换成字节，再将字节写入图片文件中，实现图片质量的压缩
			stream = new ByteArrayOutputStream();
			String dirPath = activity.getFilesDir().toString() + "/bigimage/";
			// Re-encodes the bitmap as JPEG at quality 60 and saves it under the app's private
			// files directory with a random UUID name.
			picBitmap.compress(Bitmap.CompressFormat.JPEG, 60, stream);
			byte[] pb = stream.toByteArray();
			// 生成一个路径写入到目录，避免出现重名的情况
			String picName = UUID.randomUUID().toString() + ".jpg";
			if (Tools.writeFile(dirPath, picName, pb)) {
				targetPath = dirPath + picName;
			}

		} catch (Exception e) {
			e.printStackTrace();
			if (stream != null) {
				try {
					stream.close();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			}
		}

		// 及时回收图片
		if (!picBitmap.isRecycled()) {
			picBitmap.recycle();
			picBitmap = null;
			System.gc();
		}
		// 返回图片路径
		return targetPath;
	}

	@Override
	public void onClick(View v) {
		if (v == addButton) {
			// Item 0 opens the camera and item 1 the gallery; the cancel item falls to default and
			// only closes the dialog.
			final CharSequence[] items = { "拍照", "相册", "取消" };
			new AlertDialog.Builder(activity)
					.setTitle("请选择取图片途径")
					.setItems(items, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							switch (which) {
							case 0: {
								openCamera();
							}
								break;
							case 1: {
								openGallery();
							}
								break;
							default:
								break;
							}
						}

					}).show();
		} else {
			Intent intent = new Intent(activity, FreeImageViewer.class);
			intent.putExtra("freeimages", getPictures());
			// The tapped view's path tag gives its index, which is used as both the start and the
			// current position. The viewer receives every photo as a ZHPicture whose url and
			// largeUrl are the same local path.
			int index = indexOfPath((String) v.getTag());
			intent.putExtra("from_index", index);
			intent.putExtra("cur_index", index);
			intent.putExtra("max_index", getImagePaths().size());
			intent.putExtra("btn_index", 101);
			intent.putExtra("browse_style",
					IMUIUtils.getStyleParam());
			activity.startActivityForResult(intent, REQUEST_BROWSE);
		}
	}

	private int indexOfPath(String path) {

		for (int i = 0; i < getImagePaths().size(); i++) {
			if (path.equals(getImagePaths().get(i))) {
				return i;
			}
		}

		// A path that is not found falls back to the first photo.
		return 0;
	}

	public ArrayList<ZHPicture> getPictures() {
		ArrayList<ZHPicture> pictures = new ArrayList<ZHPicture>();
		for (int i = 0; i < getImagePaths().size(); i++) {
			ZHPicture pic = new ZHPicture();
			pic.url = getImagePaths().get(i);
			pic.largeUrl = getImagePaths().get(i);
			pictures.add(pic);
		}
		return pictures;
	}

	final void openCamera() {
		String status = Environment.getExternalStorageState();
		// The camera writes to a UUID-named file in the tmp folder under the app root, which needs
		// mounted external storage; otherwise a toast is shown and nothing is launched.
		if (status.equals(Environment.MEDIA_MOUNTED)) {
			String path = FileManager.getAppRootDir() + File.separator + "tmp";
			String name = UUID.randomUUID().toString() + ".jpg";
			File file = new File(path, name);
			cameraImagePath = file.getAbsolutePath();

			Intent intent = IntentUtil.getCameraIntent(cameraImagePath);
			intent.putExtra(MediaStore.EXTRA_OUTPUT,
					Uri.fromFile(new File(cameraImagePath)));
			activity.startActivityForResult(intent, REQUEST_CAMERA);
		} else {
			Toast.makeText(activity, "未检测到sd卡", Toast.LENGTH_LONG).show();
		}
	}

	final void openGallery() {
		// The chooser wraps a GET_CONTENT request for any image type, and its result comes back as
		// REQUEST_GALLERY.
		Intent intent = new Intent("android.intent.action.GET_CONTENT");
		intent.setType("image/*");
		Intent wrapperIntent = Intent.createChooser(intent, null);
		activity.startActivityForResult(wrapperIntent, REQUEST_GALLERY);
	}

	public void addImage(String imagePath) {
		String picPath;
		try {
			picPath = compressImage(imagePath);
			// Only the compressed copy is checked. Empty paths and empty files are dropped
			// silently, and copies over 2 MiB (2,097,152 bytes) are rejected with a toast.
			if (picPath != null && picPath.length() > 0) {
				long len = new File(picPath).length();
				if (len > 1024 * 1024 * 2) {
					Toast.makeText(activity, "图片过大", Toast.LENGTH_LONG).show();
					return;
				} else if (len <= 0) {
					return;
				}
			} else {
				return;
			}
		} catch (Exception exp) {
			exp.printStackTrace();
			return;
		}

		// The thumbnail is decoded at cell size, separately from the compressed file, so the grid
		// holds small bitmaps while the path tag points to the full copy.
		Bitmap bitmap = ImageResizer.decodeSampledBitmapFromFile(picPath, childSize,
				childSize);
		ImageView image = obtainImageView();
		image.setImageBitmap(bitmap);
		image.setTag(picPath);
		image.setTag(R.id.tag_bmp, bitmap);

		// Checked before insertion, and the count includes the add button. With maxCount 8, adding
		// the eighth image sees 8 children and hides the button, which caps the grid at maxCount
		// photos.
		if (photoGroup.getChildCount() >= maxCount) {
			addButton.setVisibility(View.GONE);
		}

		// Inserts at the add button's index, which keeps the button last.
		photoGroup.addView(image, photoGroup.getChildCount() - 1);
	}

	private ImageView obtainImageView() {
		if (recycledViews != null && !recycledViews.isEmpty()) {
			WeakReference<ImageView> reference = recycledViews.pop();
			// Skips references whose views were collected; if every popped reference is empty, a
			// new view is created below.
			while (reference.get() == null && !recycledViews.isEmpty()) {
				reference = recycledViews.pop();
			}
			if (reference.get() != null) {
				return reference.get();
			}
		}
		// New views get this as their click listener, so onClick opens the viewer for any view
		// that is not the add button.
		ImageView image = new ImageView(this.activity);
		image.setOnClickListener(this);
		return image;
	}

}
