/*
 * Lets the user pick an image, by camera or gallery, and optionally crop it, then hands back a
 * file path through a listener. Every public entry point funnels into showDialog, which stores the
 * context, crop flag, target path, sizes and listener in the one shared instance. The choice then
 * starts an external activity. The host Activity must forward its results to onActivityResult.
 * That method routes each result to cropRawPhoto and, after cropping, calls the listener. Because
 * all of this state lives in fields, only one selection can be in progress at a time.
 */
package com.albevia.learningteaching.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.albevia.learningteaching.R;

import java.io.File;

/**
 * <p/>
 * Android 拍照、本地图片选择、裁剪工具类
 */
public class CropUtil {
	private Context mContext;
	private static CropUtil mInstance;
	/**
	 * The overloads without sizes pass these fields back in, so they reuse the size stored by the
	 * previous call; they are 600 only before any sized call.
	 */
	private int cropWidth = 600, cropHeight = 600;
	private String photoPath;
	private OnPicSelectListener mPicSelectListener;
	private boolean isCrop;
	
	/**
	 * onActivityResult tells the three flows apart by these codes, so the host must not use them
	 * for its own requests.
	 */
	private static final int REQUEST_SELECT_PICTURE = 501;
	private static final int REQUEST_TAKE_PHOTO     = 502;
	private static final int REQUEST_CROP = 503;



	private Dialog dialog;
	private int width, height;

	
	/**
	 * Returns one lazily created instance shared by all callers; each showDialog call overwrites
	 * its state.
	 */
	public static CropUtil getInstance() {
		if (mInstance == null) {
			mInstance = new CropUtil();
		}
		return mInstance;
	}

	/**
	 * 选择操作：拍照或从相册选取
	 * 裁剪
	 * 
	 * @param context
	 * @param listener
	 *            获取所选图片的path
	 */
	public void showCrop(Context context, OnPicSelectListener listener) {
		// The empty path makes takePhoto generate a timestamped file name.
		showDialog(context, true, "", cropWidth, cropHeight, listener);
	}
	
	/**
	 * 裁剪
	 * @param context
	 * @param photoPath
	 * @param listener
	 */
	public void showCrop(Context context, String photoPath, OnPicSelectListener listener) {
		showDialog(context, true, photoPath, cropWidth, cropHeight, listener);
	}

	/**
	 * 裁剪
	 *
	 * @param context
	 * @param listener
	 */
	public void showCrop(Context context, int cropWidth, int cropHeight, OnPicSelectListener listener) {
		showDialog(context, true, "", cropWidth, cropHeight, listener);
	}

	/**
	 * 裁剪
	 *
	 * @param context
	 * @param photoPath
	 * @param listener
	 */
	public void showCrop(Context context, String photoPath, int cropWidth, int cropHeight, OnPicSelectListener listener) {
		showDialog(context, true, photoPath, cropWidth, cropHeight, listener);
	}
	
	/**
	 * 不裁剪
	 *
	 * @param context
	 * @param listener
	 */
	public void showPicture(Context context, OnPicSelectListener listener) {
		showDialog(context, false, "", cropWidth, cropHeight, listener);
	}
	
	/**
	 * 不裁剪
	 *
	 * @param context
	 * @param photoPath
	 * @param listener
	 */
	public void showPicture(Context context, String photoPath, OnPicSelectListener listener) {
		showDialog(context, false, photoPath, cropWidth, cropHeight, listener);
	}



	
	/**
	 * dialog显示选择图片或拍照
	 * @param context
	 * @param isCrop 是否裁剪
	 * @param photoPath 拍照目标路径
	 * @param cropWidth 裁剪宽度
	 * @param cropHeight 裁剪高度
	 * @param listener OnPicSelectListener回调接口，获取选择的图片路径photoPath
	 */
	private void showDialog(Context context, boolean isCrop, String photoPath, int cropWidth,
							int cropHeight, OnPicSelectListener listener) {
		this.mContext = context;
		this.isCrop = isCrop;
		this.photoPath = photoPath;
		this.cropWidth = cropWidth;
		this.cropHeight = cropHeight;
		this.mPicSelectListener = listener;
		
		// If the permission check fails, no dialog is shown and the listener is never called,
		// although the fields above are already updated.
		if (!PermissionsActivity.checkPermission(mContext, "请打开相机及存储权限", PermissionsChecker.PERMISSIONS_TAKE_PHOTO)) {
			return;
		}

		android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(mContext);
		// The item order must match the switch below: index 0 takes a photo, index 1 opens the
		// gallery.
		String[] arr = {"拍照", "相册"};
		builder.setItems(arr, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				switch (which) {
					case 0:
						takePhoto();
						break;
					case 1:
						selectPicture();
						break;
					default:
						break;
				}

			}
		});
		builder.show();
	}


	/**
	 * 底部弹框选择拍照或相册
	 */
	private void showFaceInviteDialog() {
		WindowManager m = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
		width = m.getDefaultDisplay().getWidth();
		height = m.getDefaultDisplay().getHeight();

		dialog = new Dialog(mContext, R.style.dialog_share_invite);
		View v = LayoutInflater.from(mContext).inflate(
				R.layout.dlag_info, null);

		Window window = dialog.getWindow();

		int mheight;

		if (!checkDeviceHasNavigationBar(mContext)) {
			// height / 3 is integer division before the Double wrap, so 1920 gives 640; with a
			// navigation bar, 1920 / 3.02 truncates to 635.
			mheight = new Double(height / 3).intValue();
		} else {
			mheight = new Double(height / 3.02).intValue();
		}
		// A display height of exactly 2560 overrides either choice above.
		if (height == 2560) {
			mheight = new Double(height / 3.9).intValue();
		}

		window.setLayout(width, mheight);

		window.setContentView(v);
		window.setGravity(Gravity.BOTTOM);
		dialog.show();

		TextView Choose_from_the_album=(TextView) window.findViewById(R.id.Choose_from_the_album);
		TextView Photograph=(TextView) window.findViewById(R.id.Photograph);
		TextView Cancel=(TextView) window.findViewById(R.id.Cancel);


		Photograph.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				takePhoto();
				dialog.dismiss();
			}
		});


		Choose_from_the_album.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				selectPicture();
				dialog.dismiss();
			}
		});


		Cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

	}


	//判断是否含有虚拟键：既无实体菜单键也无实体返回键
	public static boolean checkDeviceHasNavigationBar(Context activity) {
		boolean hasMenuKey = ViewConfiguration.get(activity).hasPermanentMenuKey();
		boolean hasBackKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
		// Reports a navigation bar only when the device has neither a permanent menu key nor a
		// back key.
		return !hasMenuKey && !hasBackKey;
	}
	/**
	 * 相机拍照
	 */
	private void takePhoto() {
		// An empty path is replaced with Pictures/IMG_yyyyMMdd_HHmmss.jpg under external storage.
		// That path stays in photoPath for later calls on this instance.
		if (TextUtils.isEmpty(photoPath)) {
			photoPath = StorageUtil.getExternalStorageDirectory() + "Pictures/IMG_" 
					+ TimeUtil.format("yyyyMMdd_HHmmss") + ".jpg";
		}
		File imageFile = new File(photoPath);
		// The parent directories are created so the camera app has a folder to write the file
		// into.
		if (!imageFile.exists()) {
			imageFile.getParentFile().mkdirs();
		}
		Intent imageCaptureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		imageCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(imageFile));
		// Only an Activity can start the camera for a result; with any other context nothing is
		// launched and the listener never fires.
		if (mContext instanceof Activity) {
			((Activity) mContext).startActivityForResult(imageCaptureIntent, REQUEST_TAKE_PHOTO);

		}

	}
	
	/**
	 * 从相册选取图片
	 */
	private void selectPicture() {
		Intent albumIntent = new Intent(Intent.ACTION_PICK, null);
		albumIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		if (mContext instanceof Activity) {
			((Activity) mContext).startActivityForResult(albumIntent, REQUEST_SELECT_PICTURE);

		}


	}

	/**
	 * The host Activity must call this from its own onActivityResult. Cancelled or non-OK results
	 * match no branch and are silently dropped.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == REQUEST_SELECT_PICTURE && resultCode == Activity.RESULT_OK) {
			if (data != null) {
				cropRawPhoto(data.getData());
			}
		} else if (requestCode == REQUEST_TAKE_PHOTO && resultCode == Activity.RESULT_OK) {
			// The URI is built before cropRawPhoto runs because, when cropping, that call replaces
			// photoPath with the temp crop file. Building it first keeps the media scan on the
			// camera's original file.
			Uri mUri = Uri.fromFile(new File(photoPath));
			cropRawPhoto(mUri);
			// 通知系统android多媒体文件扫描的Intent
			Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            mediaScanIntent.setData(mUri);
            mContext.sendBroadcast(mediaScanIntent);
		}else if (requestCode == REQUEST_CROP && resultCode == Activity.RESULT_OK) {
            // Only a non-null data intent leads to the rotation fix and the callback. The cropped
            // image itself is read from the file at photoPath, not from data.
            if (data != null) {
				Log.i("TAG","====================");
                //~ Android拍摄照片旋转问题
                PhotoBitmapUtils.amendRotatePhoto(photoPath, mContext);
				Log.i("TAG","====================");

                if (mPicSelectListener != null) {
                    mPicSelectListener.onPicSelect(photoPath);
                }
            }
        }
    }


	/**
	 * 调用系统裁剪，裁剪结果通过return-data返回
	 *
	 * @param data
	 */
	private void startPhotoZoom(Uri data) {
		if(!isCrop){
			if (mPicSelectListener != null) {
				mPicSelectListener.onPicSelect(photoPath);
			}
			return;
		}
		if(cropWidth==cropHeight){
			cropWidth+=1;
		}

		Intent intent = new Intent();
		intent.setAction("com.android.camera.action.CROP");
		intent.setDataAndType(data, "image/*");
		// 调用系统的裁剪
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", cropWidth);
		intent.putExtra("aspectY", cropHeight);
		// outputX,outputY 是剪裁图片的宽高
		intent.putExtra("outputX", cropWidth);
		intent.putExtra("outputY", cropHeight);

		intent.putExtra("return-data", true);
		if (mContext instanceof Activity) {
			((Activity) mContext).startActivityForResult(intent, REQUEST_CROP);

		}

	}
	
    /**
     * 裁剪原始的图片
     */
  	public void cropRawPhoto(Uri uri) {
		
		// Without cropping, the gallery or camera URI is turned into a file path and reported at
		// once.
		if(!isCrop){
			photoPath = PictureUtil.getPathFromUri(mContext, uri);
			
			if (mPicSelectListener != null) {
				mPicSelectListener.onPicSelect(photoPath);
			}
			return;
		}

		// The whole temp folder is deleted first, so the file from any earlier crop is gone. The
		// new output is named by uptime millis, for example temp/123456.jpg.
		String cropPath = StorageUtil.getExternalStorageDirectory() + "temp/";
		FileUtil.getInstance().deleteFile(cropPath);
		photoPath=cropPath+ SystemClock.uptimeMillis()+".jpg";
		FileUtil.getInstance().createFile(photoPath);
		
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");

		// 华为、荣耀机型使用按裁剪宽高换算的比例，其余机型使用1:1
		String brand = Build.BRAND;
		brand = brand.toUpperCase();
		// On devices whose uppercased brand contains either string, the aspect ratio comes from
		// the crop size. For 600x600, aspectY is 9999*600/600 = 9999 against aspectX 9998. Other
		// devices get a fixed 1:1 ratio.
		if (brand.indexOf("HUAWEI") != -1 || brand.indexOf("HONOR") != -1) {
			intent.putExtra("aspectX", 9998);
			intent.putExtra("aspectY", 9999*cropHeight/cropWidth);
		} else{
			intent.putExtra("aspectX", 1);
			intent.putExtra("aspectY", 1);
		}
		intent.putExtra("outputX", cropWidth);
		intent.putExtra("outputY", cropHeight);
		// The crop result is written to photoPath rather than returned in the intent, matching
		// return-data false below.
		intent.putExtra("output", Uri.fromFile(new File(photoPath)));
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		intent.putExtra("noFaceDetection", true);
		intent.putExtra("return-data", false);
		if (mContext instanceof Activity) {
			((Activity) mContext).startActivityForResult(intent, REQUEST_CROP);

		}


	}

	/**
	 * Receives the final image path: the gallery file, the camera file, or the crop output,
	 * depending on the flow.
	 */
	public interface OnPicSelectListener {
		void onPicSelect(String photoPath);
	}
	
}
