package com.raltetix.news.zsbh.util;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.tencent.smtt.sdk.ValueCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Answers a page's file input: picks an image or video, or captures one with the camera, and hands
 * the result's Uri (null when cancelled) to the page's callback. The camera needs its permission:
 * openChooser asks for it with request code 0, and the screen's onRequestPermissionsResult then
 * calls takePhoto or recordVideo.
 */
public class WebImageUploader {

    public static final int REQUEST_PERMISSION_CAMERA = 0;
    public static final int REQUEST_CHOOSE_FILE = 102;

    private final Activity activity;
    private final boolean video;
    private ValueCallback<Uri> uploadFile;
    private ValueCallback<Uri[]> uploadFiles;
    private Uri captureUri;

    public WebImageUploader(Activity activity, boolean video) {
        this.activity = activity;
        this.video = video;
    }

    /** Keeps the page's callbacks (one of them may be null) and starts choosing. */
    public void openChooser(ValueCallback<Uri> uploadFile, ValueCallback<Uri[]> uploadFiles) {
        this.uploadFile = uploadFile;
        this.uploadFiles = uploadFiles;
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED) {
            if (video) {
                recordVideo();
            } else {
                takePhoto();
            }
        } else {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA},
                    REQUEST_PERMISSION_CAMERA);
        }
    }

    /** Offers the camera and the image picker. */
    public void takePhoto() {
        captureUri = null;
        try {
            captureUri = activity.getContentResolver()
                    .insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
        } catch (RuntimeException e) {
            LogUtil.info("WebImageUploader", "no shared image store: " + e.getMessage());
        }
        Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (captureUri != null) {
            capture.putExtra(MediaStore.EXTRA_OUTPUT, captureUri);
        }
        startChooser("image/*", capture);
    }

    /** Offers the video camera and the video picker. */
    public void recordVideo() {
        captureUri = null;
        startChooser("video/*", new Intent(MediaStore.ACTION_VIDEO_CAPTURE));
    }

    private void startChooser(String type, Intent capture) {
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
        pick.addCategory(Intent.CATEGORY_OPENABLE);
        pick.setType(type);
        Intent chooser = Intent.createChooser(pick, null);
        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Parcelable[]{capture});
        activity.startActivityForResult(chooser, REQUEST_CHOOSE_FILE);
    }

    /** Hands the chosen or captured file to the page; other request codes are not this one's. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CHOOSE_FILE) {
            return;
        }
        Uri result = null;
        if (resultCode == Activity.RESULT_OK) {
            if (data != null && data.getData() != null) {
                result = data.getData();
            } else if (data != null && data.getExtras() != null && data.getExtras().get("data") instanceof Bitmap) {
                result = saveThumbnail((Bitmap) data.getExtras().get("data"));
            } else {
                result = captureUri;
            }
        }
        if (result != captureUri && captureUri != null) {
            activity.getContentResolver().delete(captureUri, null, null);
        }
        captureUri = null;
        if (uploadFiles != null) {
            uploadFiles.onReceiveValue(result == null ? null : new Uri[]{result});
        } else if (uploadFile != null) {
            uploadFile.onReceiveValue(result);
        }
        uploadFile = null;
        uploadFiles = null;
    }

    /** A camera that gave only a small picture: kept as a file in the cache. */
    private Uri saveThumbnail(Bitmap bitmap) {
        File file = new File(activity.getCacheDir(), "capture_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return Uri.fromFile(file);
        } catch (IOException e) {
            LogUtil.info("WebImageUploader", "could not keep the picture: " + e.getMessage());
            return null;
        }
    }
}
