package com.biz.util;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;

import com.biz.ui.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import rx.functions.Action1;

/**
 * Taking a photo with the camera (result code REQUEST_CAMERA; the picture is written to the file
 * whose Uri photo() hands over) or picking one from the gallery (REQUEST_GALLERY; the result's data
 * is its Uri, which getPath turns into a file path).
 */
public class PhotoUtil {
    /**
     * The support Fragment accepts only request codes that fit in 16 bits; 2082 and 2083 do.
     */
    public static final int REQUEST_CAMERA = 2082;
    public static final int REQUEST_GALLERY = 2083;

    public static void photo(Activity activity, Action1<Uri> onFile) {
        Intent intent = cameraIntent(activity, onFile);
        if (intent != null) {
            activity.startActivityForResult(intent, REQUEST_CAMERA);
        }
    }

    public static void photo(Fragment fragment, Action1<Uri> onFile) {
        Intent intent = cameraIntent(fragment.getActivity(), onFile);
        if (intent != null) {
            fragment.startActivityForResult(intent, REQUEST_CAMERA);
        }
    }

    public static void gallery(Activity activity) {
        activity.startActivityForResult(galleryIntent(), REQUEST_GALLERY);
    }

    public static void gallery(Fragment fragment) {
        fragment.startActivityForResult(galleryIntent(), REQUEST_GALLERY);
    }

    /** A file path for a picked picture: its own file, or a copy in the cache when it has none. */
    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        // Media-store Uris expose the file path in the DATA column. A null cursor is allowed here,
        // and try-with-resources closes the cursor.
        try (Cursor cursor = context.getContentResolver().query(uri,
                new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                String path = cursor.getString(0);
                // The path must also be readable here; a path that exists but is blocked by
                // storage permissions falls through to the copy.
                if (path != null && new File(path).canRead()) {
                    return path;
                }
            }
        } catch (RuntimeException ignored) {
            // No DATA column: copied below.
        }
        // The timestamp gives each pick its own cache file; the name ends in .jpg whatever the
        // image type is.
        File copy = new File(context.getCacheDir(), "pick_" + System.currentTimeMillis() + ".jpg");
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(copy)) {
            byte[] buffer = new byte[8192];
            // Copies in 8 KB blocks until read returns -1.
            for (int n; in != null && (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return copy.getPath();
        } catch (Exception e) {
            return null;
        }
    }

    private static Intent cameraIntent(Context context, Action1<Uri> onFile) {
        // This is the app's own pictures folder on external storage, which is null when that
        // storage is unavailable; the cache folder is used instead.
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File file = new File(dir != null ? dir : context.getCacheDir(), "photo_" + System.currentTimeMillis() + ".jpg");
        Uri output;
        try {
            // The FileProvider authority is the package name plus ".fileprovider". getUriForFile
            // throws IllegalArgumentException when the file lies outside the provider's configured
            // paths.
            output = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        } catch (IllegalArgumentException e) {
            // No file provider for this folder: the camera gets the file itself.
            output = Uri.fromFile(file);
        }
        // The grant flags let the camera app write to a content Uri it does not own.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                .putExtra(MediaStore.EXTRA_OUTPUT, output)
                .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // A null result means no installed activity handles image capture.
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            ToastUtils.showShort(context, R.string.text_no_camera);
            return null;
        }
        // Passes the plain file Uri rather than the output Uri, so the caller can open the file
        // directly.
        onFile.call(Uri.fromFile(file));
        return intent;
    }

    private static Intent galleryIntent() {
        return new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI).setType("image/*");
    }
}
