// Stand-in for lzy ImagePicker (com.lzy.imagepicker.ui.ImageGridActivity): picks images through the system picker or the camera, and crops a single pick.
package com.lzy.imagepicker.ui;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.support.v4.content.FileProvider;
import android.widget.Toast;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.view.CropImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Opens the system image picker (up to {@link ImagePicker#getSelectLimit()} images), or the
 * camera when started with {@link #EXTRAS_TAKE_PICKERS} true. Every picked image is copied into
 * the app's cache folder, so each returned {@link ImageItem#path} is a readable file. With crop on
 * and one image to pick, the picture comes back cropped (see {@link #crop}). Result:
 * {@link ImagePicker#RESULT_CODE_ITEMS} with an {@code ArrayList<ImageItem>} under
 * {@link ImagePicker#EXTRA_RESULT_ITEMS}; RESULT_CANCELED when nothing was picked.
 */
public class ImageGridActivity extends Activity {

    /** Boolean extra: true opens the camera straight away. */
    public static final String EXTRAS_TAKE_PICKERS = "TAKE";

    private static final int REQUEST_PICK = 1;
    private static final int REQUEST_CAMERA = 2;
    private static final int REQUEST_PERMISSION_CAMERA = 3;
    private static final String STATE_CAMERA_FILE = "camera_file";

    private File cameraFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Recreated while the picker or camera was open: only wait for its result.
            String path = savedInstanceState.getString(STATE_CAMERA_FILE);
            cameraFile = path == null ? null : new File(path);
            return;
        }
        if (getIntent().getBooleanExtra(EXTRAS_TAKE_PICKERS, false)) {
            takePhoto();
        } else {
            pickImages();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (cameraFile != null) {
            outState.putString(STATE_CAMERA_FILE, cameraFile.getAbsolutePath());
        }
    }

    /**
     * This stub hands the choice to the system picker, whereas the library's ImageGridActivity
     * shows its own grid of the device's images, grouped by folder and loaded through the
     * ImageLoader, with a camera cell when showCamera is on.
     */
    private void pickImages() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        if (ImagePicker.getInstance().getSelectLimit() > 1) {
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        }
        try {
            startActivityForResult(intent, REQUEST_PICK);
        } catch (ActivityNotFoundException e) {
            try {
                startActivityForResult(new Intent(Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_PICK);
            } catch (ActivityNotFoundException e2) {
                Toast.makeText(this, "没有可用的相册", Toast.LENGTH_SHORT).show();
                cancel();
            }
        }
    }

    private void takePhoto() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_PERMISSION_CAMERA);
            return;
        }
        cameraFile = new File(cacheFolder(), "IMG_" + System.currentTimeMillis() + ".jpg");
        Uri output = FileProvider.getUriForFile(this, getPackageName() + ".imagepicker.provider", cameraFile);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        intent.setClipData(ClipData.newRawUri("output", output));
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            startActivityForResult(intent, REQUEST_CAMERA);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "没有可用的相机", Toast.LENGTH_SHORT).show();
            cancel();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_PERMISSION_CAMERA) {
            return;
        }
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            takePhoto();
        } else {
            Toast.makeText(this, "没有相机权限", Toast.LENGTH_SHORT).show();
            cancel();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            cancel();
            return;
        }
        ArrayList<ImageItem> items = new ArrayList<>();
        if (requestCode == REQUEST_CAMERA) {
            if (cameraFile != null && cameraFile.length() > 0) {
                ImageItem item = new ImageItem();
                item.path = cameraFile.getAbsolutePath();
                item.name = cameraFile.getName();
                item.mimeType = "image/jpeg";
                items.add(item);
            }
        } else if (requestCode == REQUEST_PICK && data != null) {
            List<Uri> uris = new ArrayList<>();
            ClipData clip = data.getClipData();
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount(); i++) {
                    if (clip.getItemAt(i).getUri() != null) {
                        uris.add(clip.getItemAt(i).getUri());
                    }
                }
            } else if (data.getData() != null) {
                uris.add(data.getData());
            }
            int limit = ImagePicker.getInstance().getSelectLimit();
            for (Uri uri : uris) {
                if (limit > 0 && items.size() >= limit) {
                    Toast.makeText(this, "最多选择" + limit + "张图片", Toast.LENGTH_SHORT).show();
                    break;
                }
                ImageItem item = copyToCache(uri);
                if (item != null) {
                    items.add(item);
                }
            }
        }
        ImagePicker picker = ImagePicker.getInstance();
        if (picker.isCrop() && picker.getSelectLimit() == 1 && items.size() == 1) {
            // This stub crops without asking the user, whereas the library sends a single pick to
            // its ImageCropActivity, where the user moves and scales the picture under the focus
            // frame before it is saved.
            ImageItem cropped = crop(items.get(0));
            items.clear();
            if (cropped != null) {
                items.add(cropped);
            }
        }
        if (items.isEmpty()) {
            cancel();
            return;
        }
        Intent result = new Intent();
        result.putExtra(ImagePicker.EXTRA_RESULT_ITEMS, items);
        setResult(ImagePicker.RESULT_CODE_ITEMS, result);
        finish();
    }

    /** Copies the picked image into the cache folder; null when it cannot be read. */
    private ImageItem copyToCache(Uri uri) {
        ContentResolver resolver = getContentResolver();
        String mimeType = resolver.getType(uri);
        String displayName = null;
        Cursor cursor = null;
        try {
            cursor = resolver.query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                displayName = cursor.getString(0);
            }
        } catch (RuntimeException e) {
            // No display name: a generated one is used.
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        if (displayName == null) {
            displayName = uri.getLastPathSegment();
        }
        String extension = ".jpg";
        if (displayName != null && displayName.lastIndexOf('.') > 0) {
            extension = displayName.substring(displayName.lastIndexOf('.')).replaceAll("[^A-Za-z0-9.]", "");
        } else if ("image/png".equals(mimeType)) {
            extension = ".png";
        }
        File target = new File(cacheFolder(), "IMG_" + System.currentTimeMillis() + "_" + Math.abs(uri.hashCode()) + extension);
        InputStream in = null;
        OutputStream out = null;
        try {
            in = resolver.openInputStream(uri);
            if (in == null) {
                return null;
            }
            out = new FileOutputStream(target);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } catch (IOException | SecurityException e) {
            target.delete();
            return null;
        } finally {
            closeQuietly(in);
            closeQuietly(out);
        }
        ImageItem item = new ImageItem();
        item.path = target.getAbsolutePath();
        item.name = target.getName();
        item.mimeType = mimeType != null ? mimeType : "image/jpeg";
        return item;
    }

    /**
     * The picture cut as the crop screen leaves it untouched: the focus area's shape (a square
     * for the circle) centred and as large as the picture allows, scaled to the output size and
     * saved as a JPEG in the cache folder. Null when the picture cannot be decoded or saved.
     */
    private ImageItem crop(ImageItem item) {
        ImagePicker picker = ImagePicker.getInstance();
        Bitmap picture = BitmapFactory.decodeFile(item.path);
        if (picture == null) {
            return null;
        }
        float aspect = picker.getStyle() == CropImageView.Style.CIRCLE
                ? 1f : (float) picker.getFocusWidth() / picker.getFocusHeight();
        int width = Math.min(picture.getWidth(), Math.round(picture.getHeight() * aspect));
        int height = Math.min(picture.getHeight(), Math.round(width / aspect));
        Bitmap area = Bitmap.createBitmap(picture, (picture.getWidth() - width) / 2,
                (picture.getHeight() - height) / 2, width, height);
        Bitmap output = Bitmap.createScaledBitmap(area, picker.getOutPutX(), picker.getOutPutY(), true);
        File target = new File(cacheFolder(), "IMG_" + System.currentTimeMillis() + "_crop.jpg");
        OutputStream out = null;
        try {
            out = new FileOutputStream(target);
            output.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            target.delete();
            return null;
        } finally {
            closeQuietly(out);
        }
        ImageItem cropped = new ImageItem();
        cropped.path = target.getAbsolutePath();
        cropped.name = target.getName();
        cropped.mimeType = "image/jpeg";
        return cropped;
    }

    private File cacheFolder() {
        File dir = new File(getCacheDir(), "imagepicker");
        dir.mkdirs();
        return dir;
    }

    private static void closeQuietly(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
                // nothing to do
            }
        }
    }

    private void cancel() {
        setResult(RESULT_CANCELED);
        finish();
    }
}
