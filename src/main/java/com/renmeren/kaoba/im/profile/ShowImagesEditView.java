/*
 * Shows an editable grid of pictures inside an activity. Each image cell is an ImageView tagged
 * with its ZHPicture and its decoded Bitmap, and an add button is kept as the last child of the
 * wrapping group. New pictures come from the camera or the gallery: the view starts that activity
 * itself, and the host must pass results through isImageRequest and handleActivityResult, which
 * then call addImage. addImage compresses the source into a private JPEG and records that path as
 * flagUrl, which later identifies the image for viewing, deleting and index lookup. Removal and
 * recycling delete that file and recycle the bitmap.
 */
package com.renmeren.kaoba.im.profile;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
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
import com.renmeren.kaoba.dialog.DialogUtil;
import com.renmeren.kaoba.message.chat.util.IMUIUtils;
import com.dratera.lannono.utils.IMUtils;
import com.dratera.lib.bitmap.FileManager;
import com.dratera.lib.bitmap.ImageCache;
import com.dratera.lib.bitmap.ImageResizer;
import com.dratera.lib.data.ZHPicture;
import com.dratera.lib.image.FreeImageViewer;
import com.dratera.lib.util.DensityUtil;
import com.dratera.lib.util.IntentUtil;
import com.dratera.lib.util.ScreenTool;
import com.dratera.lib.util.StringUtil;
import com.dratera.lib.util.Tools;
import com.dratera.lib.view.AutoWrapViewGroup;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Stack;
import java.util.UUID;

public class ShowImagesEditView extends LinearLayout implements View.OnClickListener
{

	public static final String ITEM_DELETE = "删除图片";
	public static final String ITEM_VIEW = "查看图片";
	public static final String ITEM_CAMERA = "拍照";
	public static final String ITEM_ALBUM = "相册";
	/**
	 * The request codes form one block, so isImageRequest can test the open range between
	 * REQUEST_START and REQUEST_END, which admits only the camera, gallery and browse codes.
	 */
	private static final int REQUEST_START = 1007;
	private static final int REQUEST_CAMERA = 1008;// Activity相机请求码
	private static final int REQUEST_GALLERY = 1009;// Activity相册请求码
	private static final int REQUEST_BROWSE = 1010;
	private static final int REQUEST_END = 1011;

	private static final int DEFAULT_COLUMN_COUNT = 4;
	private static final int DEFAULT_MAX_COUNT = 8;

	/**
	 * Shared by all instances; obtainImageView pops from it and skips entries whose views have
	 * already been collected.
	 */
	private static final Stack<WeakReference<ImageView>> recycledViews = new Stack<WeakReference<ImageView>>();

	private final int columnCount = 4;
	private final float childSizeFactor = 4.0f;
	private final float heightFactor = 1.2f;

	private final Activity activity;
	private int maxCount;
	private final AutoWrapViewGroup wrapGroup;
	private final ImageView addButton;
	private final int childSize;
	private final int verticalSpacing;
	private final int horizontalSpacing;
	private final int sidePadding;
	/**
	 * Holds the file the camera was told to write to. openCamera sets it before the camera starts,
	 * so the REQUEST_CAMERA result can add that file; the gallery branch also stores its resolved
	 * path here.
	 */
	private String cameraImagePath;
	private boolean editable = false;

	// 最少需要保留图片数
	public int minCount = -1;

	public ShowImagesEditView(Activity activity)
	{
		super(activity);
		this.activity = activity;
		this.maxCount = DEFAULT_MAX_COUNT;

		// Sizes come from a unit of one 21.4th of the screen width. Four cells of four units plus
		// three gaps of one unit use 19 units, and the remaining 2.4 units become side padding. On
		// a 1080 px screen the unit is about 50.47, so childSize is 201, spacing is 50 and
		// sidePadding is (1080 - 804 - 150) / 2 = 63.
		float baseSize = DensityUtil.getScreenWidth() / 21.4f;
		childSize = (int) (baseSize * 4);
		verticalSpacing = (int) (baseSize);
		horizontalSpacing = (int) (baseSize);
		sidePadding = (DensityUtil.getScreenWidth() - childSize * DEFAULT_COLUMN_COUNT - horizontalSpacing
				* (DEFAULT_COLUMN_COUNT - 1)) / 2;

		setOrientation(LinearLayout.VERTICAL);

		wrapGroup = new AutoWrapViewGroup(activity);
		wrapGroup.setHorizontalInterval(horizontalSpacing);
		wrapGroup.setVerticalInterval(verticalSpacing);
		wrapGroup.setChildSize(childSize);
		wrapGroup.setChildRowCount(DEFAULT_COLUMN_COUNT);

		setPadding(DensityUtil.dip2px(10), DensityUtil.dip2px(10), DensityUtil.dip2px(10), DensityUtil.dip2px(10));
		addView(wrapGroup);

		// The add button stays hidden until setIsEdit(true). It is the group's final child, which
		// addImage and setImages rely on when they insert or clear cells.
		addButton = new ImageView(activity);
		addButton.setImageResource(R.drawable.navigate_feed);
		addButton.setOnClickListener(this);
		addButton.setVisibility(View.GONE);

		wrapGroup.addView(addButton);

	}

	public void setMinCount(int minCount)
	{
		this.minCount = minCount;
	}

	/**
	 * 绑定图片数据
	 * 
	 * @param images
	 *            图片列表
	 */
	public void setImages(ArrayList<ZHPicture> images)
	{
		// Null or empty input returns without touching the current images, so this method cannot
		// clear the grid.
		if (images == null || images.size() == 0)
			return;

		// 保留"加号"
		wrapGroup.removeViews(0, wrapGroup.getChildCount() - 1);

		for (ZHPicture picture : images)
		{
			addImage(picture);
		}
	}

	public void setIsEdit(boolean isEdit)
	{
		editable = isEdit;
		// Visibility here ignores maxCount; addImage applies the limit when the next image is
		// added.
		if (isEdit)
		{
			addButton.setVisibility(View.VISIBLE);
		}
		else
		{
			addButton.setVisibility(View.GONE);
		}
		wrapGroup.forceLayout();
		wrapGroup.postInvalidate();
	}

	/**
	 * 设置最多可容纳的图片数量
	 */
	public void setMaxCount(int maxCount)
	{
		this.maxCount = maxCount;
	}

	/**
	 * 计算容纳图片所需的高度
	 */
	public int calculateHeight()
	{
		// Ceiling division of maxCount by the column count gives the number of rows. With the
		// default of 8 that is 2 rows, so the height is 2 * childSize + one verticalSpacing +
		// twice the side padding.
		int rows = (maxCount + DEFAULT_COLUMN_COUNT - 1) / DEFAULT_COLUMN_COUNT;
		return childSize * rows + verticalSpacing * (rows - 1) + sidePadding* 2;
	}

	/**
	 * 获取所有图片列表
	 */
	public ArrayList<ZHPicture> getImages()
	{
		// The add button is skipped, so the list holds only the ZHPicture tags of image cells, in
		// display order. Null is returned only when the group has no children at all.
		int count = wrapGroup.getChildCount();
		if (count <= 0)
		{
			return null;
		}

		ArrayList<ZHPicture> pictures = new ArrayList<ZHPicture>();
		for (int i = 0; i < count; i++)
		{
			ImageView childView = (ImageView) wrapGroup.getChildAt(i);
			if (childView.equals(addButton))
				continue;

			ZHPicture pic = (ZHPicture) childView.getTag();
			pictures.add(pic);
		}
		return pictures;
	}

	/**
	 * 通过标记获取图片
	 */
	public Bitmap getBitmapByTag(String tagUrl)
	{

		View view = null;
		for (int i = 0; i < wrapGroup.getChildCount(); i++)
		{
			View child = wrapGroup.getChildAt(i);
			Object tag = child.getTag();
			// Matches on the picture's url, not its flagUrl. Returns the thumbnail stored under
			// the R.id.bitmap tag, or null when nothing matches or tagUrl is null.
			if (tag instanceof ZHPicture && tagUrl != null && tagUrl.equals(((ZHPicture) tag).url))
			{
				view = child;
				break;
			}
		}
		Bitmap bm = null;
		if (view != null)
		{
			bm = (Bitmap) view.getTag(R.id.bitmap);
		}

		return bm;
	}

	/**
	 * 回收所有图片
	 */
	public void recycleAllImages()
	{
		// The cells stay in the group. Each one loses its compressed file and its bitmap, so the
		// grid shows empty cells until new images are set.
		ArrayList<ImageView> imageViews = new ArrayList<ImageView>();
		int count = wrapGroup.getChildCount();
		for (int i = 0; i < count; i++)
		{
			ImageView childView = (ImageView) wrapGroup.getChildAt(i);
			if (childView.equals(addButton))
				continue;
			imageViews.add(childView);
			recycleImageView(childView);
		}
	}

	private void recycleImageView(ImageView childView)
	{
		ZHPicture picture = (ZHPicture) childView.getTag();
		Bitmap bm = (Bitmap) childView.getTag(R.id.bitmap);
		// Either branch deletes the compressed copy at flagUrl that addImage created; the source
		// picture at url is left in place.
		if (StringUtil.isNullOrEmpty(picture.id))
		{
			FileManager.deleteFileByPath(picture.flagUrl);
		}
		else
		{
			FileManager.deleteFileByPath(picture.flagUrl);
		}

		// The drawable is cleared before recycling so the view never draws a recycled bitmap.
		childView.setImageBitmap(null);
		if (bm != null && !bm.isRecycled())
		{
			bm.recycle();
		}

	}

	public static boolean isImageRequest(int requestCode)
	{
		// The bounds are strict, so only 1008, 1009 and 1010 pass; REQUEST_CROP lies outside this
		// range.
		return requestCode > REQUEST_START && requestCode < REQUEST_END;
	}

	/**
	 * 处理图片相关的Activity返回结果
	 */
	public void handleActivityResult(int requestCode, int resultCode, Intent data)
	{
		switch (requestCode)
		{
		case REQUEST_CAMERA:
			// -1 is Activity.RESULT_OK. cameraImagePath must still hold the path set by
			// openCamera, so it is cleared only after the image has been added.
			if (resultCode == -1)
			{
				// 拍照
				ZHPicture picture = new ZHPicture();
				picture.id = "";
				picture.url = cameraImagePath;
				addImage(picture);
				cameraImagePath = null;
			}
			break;

		case REQUEST_GALLERY:
			if (resultCode == -1)
			{
				// 从相册里面获取照片
				try
				{
					// Resolves the chosen content Uri to a file path through the MediaStore DATA
					// column of the first row. Any failure, including a null cursor, is caught and
					// no image is added.
					Uri selectedImageUri = data.getData();
					ContentResolver cr = activity.getContentResolver();
					String[] proj =
					{ MediaStore.Images.Media.DATA, // 图片路径
							MediaStore.Images.Media.SIZE // 图片大小
					};

					Cursor cursor = cr.query(selectedImageUri, proj, null, null, null);
					try
					{
						cursor.moveToFirst();
						// 照片路径
						cameraImagePath = cursor.getString(0);
					}
					finally
					{
						// 确保所有Cursor都已经关闭
						if (cursor != null)
							cursor.close();
					}
					ZHPicture picture = new ZHPicture();
					picture.id = "";
					picture.url = cameraImagePath;
					addImage(picture);
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
			break;
		// The viewer asks for a deletion by returning a result code equal to REQUEST_GALLERY, with
		// the target position in "to_index"; -1 removes nothing.
		case REQUEST_BROWSE:
			// 返回
			if (resultCode == REQUEST_GALLERY)
			{
				int index = data.getIntExtra("to_index", -1);
				removeImageAt(index);
			}
			break;
		default:
			break;
		}
	}

	final static int REQUEST_CROP = 33333;

	protected void cropImage(String path)
	{
		if (StringUtil.isNullOrEmpty(path))
			return;
		// 执行系统裁剪
		File file = new File(path);
		if (file.exists())
		{

			// 获得图片的长宽
			BitmapFactory.Options opts = new BitmapFactory.Options();
			opts.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(path, opts);
			// The crop side is the shorter edge, capped at 600. An 800x1200 image gives 600 and a
			// 400x500 image gives 400; the 1:1 aspect makes the output square.
			int size = opts.outWidth >= opts.outHeight ? opts.outHeight : opts.outWidth;
			if (size >= 600)
			{
				size = 600;
			}
			// 调用系统裁剪
			Intent intent = new Intent("com.android.camera.action.CROP");
			intent.setType("image/*");
			PackageManager pm = activity.getPackageManager();
			List<ResolveInfo> list = pm.queryIntentActivities(intent, 0);
			if (list.size() == 0)
			{
				Toast.makeText(activity, "您的手机不支持裁剪头像", Toast.LENGTH_SHORT).show();
			}
			else
			{

				// 创建临时文件来保存数据
				String tmpPath = "";
				File tmpFile = new File(tmpPath);

				intent.setData(Uri.fromFile(file));
				intent.putExtra("outputX", size);
				intent.putExtra("outputY", size);
				intent.putExtra("aspectX", 1);
				intent.putExtra("aspectY", 1);
				intent.putExtra("scale", true);
				intent.putExtra("return-data", false);
				intent.putExtra("output", Uri.fromFile(tmpFile));
				intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());

				Intent i = new Intent(intent);
				// Launches, by explicit component, the first activity that resolved the crop
				// intent. The source file goes in as data, and the intent asks for JPEG output
				// instead of returned bitmap data.
				ResolveInfo res = list.get(0);
				i.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));

				activity.startActivityForResult(i, REQUEST_CROP);
			}

		}

	}

	private void removeImageAt(int index)
	{
		// Refuses removal when the image count is already at or below minCount: with minCount 2
		// and two images shown, only the toast appears. This check runs before the index is
		// validated.
		if (minCount != -1 && getImages().size() <= minCount)
		{
			DialogUtil.showToast(activity, "最少要保留" + minCount + "张图片");
			return;
		}

		int count = wrapGroup.getChildCount();
		// A child index equals an image index because images always come before the add button,
		// which is also guarded against.
		if (index >= 0)
		{
			ImageView view = (ImageView) wrapGroup.getChildAt(index);
			if (view != addButton)
			{
				wrapGroup.removeView(view);
				// count was taken before the removal and includes the add button.
				if (count > maxCount)
				{
					addButton.setVisibility(View.VISIBLE);
				}
				// 内存回收
				recycleImageView(view);
			}
		}
	}

	// 把原始图片压缩后保存，并获得图片所在路径
	public String compressImage(String filePath)
	{
		BitmapFactory.Options opts = new BitmapFactory.Options();// 创建解析图片的配置信息
		opts.inJustDecodeBounds = true;// 设置inJustDecodeBounds为true后，解析图片不会申请内存，但是可以获得图片大小信息
		BitmapFactory.decodeFile(filePath, opts); // 此时返回的bitmap为null，但是将图片大小等信息赋值到opts中
		/*** 计算宽高 **/
		int w = opts.outWidth;
		int h = opts.outHeight;
		int size = 0;
		// Both sides are set to the longer edge. An edge of 900 px or less keeps full size, 901 to
		// 1800 decodes at half size, and above 1800 the factor is round(edge / 700): a 4000 px
		// edge gives 5.71, rounded to 6.
		w = h = (w <= h ? h : w);
		if (w > 900 && w <= 1800)
		{
			size = 2;
		}
		else if (w > 1800)
		{
			double i = w / 700.0;
			size = (int) Math.round(i);
		}
		else
		{
			size = 1;
		}
		/*** 设置缩放比例 **/
		opts.inPreferredConfig = Bitmap.Config.RGB_565;
		opts.inSampleSize = size;
		opts.inJustDecodeBounds = false;// 注意，此时已经把options.inJustDecodeBounds 设回false了
		Bitmap bitmap1 = BitmapFactory.decodeFile(filePath, opts);
		// When the rotation helper returns a bitmap, the first decoded bitmap is recycled;
		// otherwise the first one is used as is.
		Bitmap bitmap = ScreenTool.rotateBitmap(filePath, bitmap1);
		if (bitmap != null)
		{
			if (!bitmap1.isRecycled())
			{
				bitmap1.recycle();
				System.gc();
			}
		}
		else
		{
			bitmap = bitmap1;
		}

		ByteArrayOutputStream baos = null;
		String path = "";
		try
		{
			baos = new ByteArrayOutputStream();
			// Output goes to app-private storage under bigimage with a random UUID name, at JPEG
			// quality 100. The full path is returned on success, and an empty string when encoding
			// or writing fails, including when the bitmap is null.
			path = activity.getFilesDir().toString() + "/bigimage/";
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
			String fname = UUID.randomUUID().toString() + ".jpg";
			if (Tools.writeFile(path, fname, baos.toByteArray()))
			{
				path = path + fname;
			}
			else
			{
				path = "";
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			path = "";
		}
		finally
		{
			if (baos != null)
			{
				try
				{
					baos.close();
				}
				catch (IOException e)
				{
					e.printStackTrace();
				}
			}
		}

		// The bitmap is recycled in every case because callers work only with the written file.
		if (bitmap != null && !bitmap.isRecycled())
		{
			bitmap.recycle();
			System.gc();
		}

		return path;

	}

	@Override
	public void onClick(View v)
	{
		// The add button offers camera or gallery. which is the item position: 0 opens the camera,
		// 1 the gallery, and -1 is handled as cancel.
		if (v == addButton)
		{
			ArrayList<String> imageList = new ArrayList<String>();
			imageList.add(ITEM_CAMERA);
			imageList.add(ITEM_ALBUM);
			Dialog dialog = DialogUtil.createActionDialogDefault(activity, "请选择取图片途径", "取消", null, imageList,
					new DialogInterface.OnClickListener()
					{

						public void onClick(DialogInterface dialog, int which)
						{
							switch (which)
							{
							case 0:// 拍照
								dialog.dismiss();
								openCamera();
								break;
							case 1:// 相册
								dialog.dismiss();
								openGallery();
								break;
							case -1:
								dialog.dismiss();
								break;
							}
						}
					});
			dialog.show();
		}
		else
		{
			final ZHPicture picture = (ZHPicture) v.getTag();
			// Tapping an image opens the delete/view menu in edit mode and goes straight to the
			// viewer otherwise.
			if (editable)
			{
				showImageOptions(picture);
			}
			else
			{
				openImageViewer(picture);
			}
		}
	}

	private void openImageViewer(ZHPicture picture)
	{
		// Passes the full picture list with largeUrl set, and the tapped image's position as both
		// the start and current index. btn_index is 101 in edit mode and 100 otherwise, and the
		// viewer's reply comes back through REQUEST_BROWSE.
		Intent browseIntent = new Intent(activity, FreeImageViewer.class);
		browseIntent.putExtra("freeimages", buildLargeImageList());
		browseIntent.putExtra("from_index", indexOfFlagUrl(picture.flagUrl));
		browseIntent.putExtra("cur_index", indexOfFlagUrl(picture.flagUrl));
		browseIntent.putExtra("max_index", getImages().size());
		if (editable)
		{
			browseIntent.putExtra("btn_index", 101);
		}
		else
		{
			browseIntent.putExtra("btn_index", 100);
		}
		browseIntent.putExtra("browse_style", IMUIUtils.getStyleParam());
		activity.startActivityForResult(browseIntent, REQUEST_BROWSE);
	}

	private void showImageOptions(final ZHPicture picture)
	{
		ArrayList<String> imageList = new ArrayList<String>();
		imageList.add(ITEM_DELETE);
		imageList.add(ITEM_VIEW);
		Dialog dialog = DialogUtil.createActionDialogDefault(activity, "", "取消", null, imageList,
				new DialogInterface.OnClickListener()
				{

					public void onClick(DialogInterface dialog, int which)
					{
						switch (which)
						{
						case 0:// 删除
							dialog.dismiss();
							// The picture was captured when the menu opened, so its position is
							// looked up again from flagUrl at deletion time.
							removeImageAt(indexOfFlagUrl(picture.flagUrl));
							break;
						case 1:// 查看
							dialog.dismiss();
							openImageViewer(picture);
							break;
						case -1:
							dialog.dismiss();
							break;
						}
					}
				});
		dialog.show();
	}

	final int indexOfFlagUrl(String flagUrl)
	{
		// Falls back to 0 when no image has the given flagUrl, so a missed lookup targets the
		// first image. flagUrl must be non-null or equals throws.
		int found = 0;
		for (int i = 0; i < getImages().size(); i++)
		{
			if (flagUrl.equals(getImages().get(i).flagUrl))
			{
				found = i;
				break;
			}
		}
		return found;

	}

	public ArrayList<ZHPicture> buildLargeImageList()
	{
		ArrayList<ZHPicture> images = new ArrayList<ZHPicture>();
		ArrayList<ZHPicture> largeImages = getImages();
		for (int i = 0; i < largeImages.size(); i++)
		{
			ZHPicture image = new ZHPicture();
			image.url = largeImages.get(i).url;
			image.id = largeImages.get(i).id;
			// Pictures without an id are local files whose url is already the path. Pictures with
			// an id get their url passed through IMUtils.decodeText for the large view.
			if (StringUtil.isNullOrEmpty(largeImages.get(i).id))
			{
				image.largeUrl = getImages().get(i).url;
			}
			else
			{
				image.largeUrl = IMUtils.decodeText(largeImages.get(i).url);
			}
			images.add(image);
		}
		return images;
	}

	/**
	 * 打开照相机
	 */
	final void openCamera()
	{
		// The camera writes into a tmp folder under the app root on external storage, so the
		// capture is refused with a toast when storage is not mounted.
		if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
		{
			Toast.makeText(activity, "未检测到sd卡", Toast.LENGTH_LONG).show();
			return;
		}
		File temp = new File(FileManager.getAppRootDir() + File.separator + "tmp");
		if (!temp.exists())
		{
			temp.mkdirs();
		}

		String fname = UUID.randomUUID().toString() + ".jpg";

		File cameraImage = new File(temp, fname);
		// Stored before launching so that handleActivityResult can add the file once the camera
		// returns RESULT_OK.
		cameraImagePath = cameraImage.getAbsolutePath();

		Intent cameraIntent = IntentUtil.getCameraIntent(cameraImagePath);
		activity.startActivityForResult(cameraIntent, REQUEST_CAMERA);
	}

	/**
	 * 打开相册
	 */
	final void openGallery()
	{
		Intent pictureIntent = new Intent(Intent.ACTION_GET_CONTENT);
		pictureIntent.setType("image/*");
		// Wrapped in a chooser so the user picks which app supplies the image; the result is read
		// in the REQUEST_GALLERY branch.
		Intent chooserIntent = Intent.createChooser(pictureIntent, null);
		activity.startActivityForResult(chooserIntent, REQUEST_GALLERY);
	}

	/**
	 * 添加图片到指定控件上
	 * 
	 * @param picture
	 *            图片数据，id、url
	 */
	public void addImage(ZHPicture picture)
	{
		// 将图片按规定大小进行压缩
		final String tmpFilePath;
		String path = "";
		try
		{
			// Local pictures (empty id) are compressed from their url, and remote pictures from
			// the image cache's file. When nothing is cached, path stays empty and the method
			// returns without adding anything.
			if (StringUtil.isNullOrEmpty(picture.id))
			{
				path = compressImage(picture.url);
			}
			else
			{
				String cachePath = ImageCache.getDefaultCache().getCacheFilePath(picture.url);
				if (!StringUtil.isNullOrEmpty(cachePath))
				{
					path = compressImage(cachePath);
				}
			}
			// flagUrl is assigned before the size checks, so a rejected picture still carries the
			// compressed path.
			picture.flagUrl = path;
			tmpFilePath = path;
			if (tmpFilePath == null || tmpFilePath.length() <= 0)
			{
				return;
			}
			File file = new File(path);
			long fileSize = file.length();
			if (fileSize <= 0)
				return;
			// Files over 2 MB (2,097,152 bytes) are rejected with a toast.
			if (fileSize > 1024 * 1024 * 2)
			{
				Toast.makeText(activity, "图片过大", Toast.LENGTH_LONG).show();
				return;
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return;
		}

		// The thumbnail is decoded at about the cell size to keep memory low. The bitmap is also
		// kept as a tag so recycleImageView and getBitmapByTag can reach it.
		Bitmap bitmap = ImageResizer.decodeSampledBitmapFromFile(tmpFilePath, childSize, childSize);
		ImageView childView = obtainImageView();
		childView.setImageBitmap(bitmap);
		childView.setTag(picture);
		childView.setTag(R.id.bitmap, bitmap);

		// Inserting at childCount - 1 keeps the add button last. In edit mode the button is then
		// hidden once the image count reaches maxCount.
		wrapGroup.addView(childView, wrapGroup.getChildCount() - 1);
		if (editable)
		{
			if (getImages().size() >= maxCount)
			{
				addButton.setVisibility(View.GONE);
			}
			else
			{
				addButton.setVisibility(View.VISIBLE);
			}
		}
		else
		{
			addButton.setVisibility(View.GONE);
		}
	}

	private ImageView obtainImageView()
	{
		// Pops weak references until one still holds a view; if the stack empties first, a new
		// view is built. Reused views keep the scale type and click listener they were created
		// with.
		if (recycledViews != null && !recycledViews.isEmpty())
		{
			WeakReference<ImageView> ref = recycledViews.pop();
			while (ref.get() == null && !recycledViews.isEmpty())
			{
				ref = recycledViews.pop();
			}
			if (ref.get() != null)
			{
				return ref.get();
			}
		}
		ImageView childView = new ImageView(activity);
		childView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		childView.setOnClickListener(this);
		return childView;
	}

}
