/*
 * Bridges WebView file inputs to Android's camera, photo album, video recorder and content picker,
 * then hands the chosen Uri back to the waiting WebView callback. onShowFileChooser stores the
 * callback and launches an activity for result. The host Activity must forward its
 * onActivityResult to this singleton, which uses the request code to find a file or Uri and
 * completes the callback. One pending callback is held at a time, and every path clears it after
 * sending a value or null. mImageName carries the capture file name from launching the camera to
 * reading its result. init must supply the Activity before any chooser opens.
 */
package com.selrivik.h5.micro;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Toast;

import java.io.File;

public class WebViewManager {

    /**
     * Set by init and used to launch intents, show dialogs and toasts; it is null until init runs.
     */
    private Activity mActivity;

    /**
     * Single-Uri callback form, used only by the branches for SDK levels below Lollipop.
     */
    private ValueCallback<Uri> mUploadMessage;
    /**
     * Pending multi-Uri callback from onShowFileChooser; after a value or null is delivered it is
     * reset to null.
     */
    private ValueCallback<Uri[]> mUploadMessageArray;

    /**
     * Name of the file a camera capture should write. openFileInput and openCamera set it, and
     * onActivityResult reads it.
     */
    private String mImageName;

    /**
     * Evaluated once when the class loads: the external storage root plus "/DCIM".
     */
    private final static String PATH = Environment.getExternalStorageDirectory() + "/DCIM";
    private final static int REQ_CAMERA = 1;
    private final static int REQ_CHOOSE = 2;
    /**
     * Request codes that onActivityResult switches on to decide how to read the result.
     */
    private static final int VIDEO_REQUEST = 120;

    /**
     * Holder idiom: the single instance is created when getInstance first touches this class, with
     * thread safety from class initialization.
     */
    public static class SingletonHolder {
        public final static WebViewManager instance = new WebViewManager();
    }

    public static WebViewManager getInstance() {
        return SingletonHolder.instance;
    }

    public void init(Activity activity) {
        this.mActivity = activity;
    }

    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        if (fileChooserParams != null && fileChooserParams.getAcceptTypes() != null && fileChooserParams.getAcceptTypes().length > 0 && fileChooserParams.getAcceptTypes()[0].equals("image/*")) {
            // A callback still pending from an earlier chooser is answered with null before it is
            // replaced, so that input is released.
            if (mUploadMessageArray != null) {
                mUploadMessageArray.onReceiveValue(null);
            }
            mUploadMessageArray = filePathCallback;
            selectImage();
        } else if (fileChooserParams != null && fileChooserParams.getAcceptTypes() != null && fileChooserParams.getAcceptTypes().length > 0 && fileChooserParams.getAcceptTypes()[0].equals("video/*")) {
            if (mUploadMessageArray != null) {
                mUploadMessageArray.onReceiveValue(null);
            }
            mUploadMessageArray = filePathCallback;
            recordVideo();
        } else if (fileChooserParams != null && fileChooserParams.getAcceptTypes() != null && fileChooserParams.getAcceptTypes().length > 0 && fileChooserParams.getAcceptTypes()[0].equals("*/*")) {
            if (mUploadMessageArray != null) {
                mUploadMessageArray.onReceiveValue(null);
            }
            mUploadMessageArray = filePathCallback;
            openFileInput();
        } else {
            // Cancels any stored callback, then answers this request's own callback with null.
            onReceiveValue();
            filePathCallback.onReceiveValue(null);
        }
        return true;
    }

    /**
     * The capture file name here is a bare millisecond timestamp with no extension, placed under
     * PATH. The DCIM directory is created if it is absent.
     */
    private void openFileInput() {
        mImageName = String.valueOf(System.currentTimeMillis());
        File imageFile = new File(PATH, mImageName);
        if (!imageFile.getParentFile().exists()) {
            imageFile.getParentFile().mkdirs();
        }
        Uri imageUri = Uri.fromFile(imageFile);

        final Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        // A picker for any content type is the main option, and the capture intent is added as an
        // extra choice. Both return under REQ_CHOOSE.
        final Intent camerasIntent = new Intent(Intent.ACTION_GET_CONTENT);
        camerasIntent.setType("*/*");
        //创建选择意图
        final Intent chooserIntent = Intent.createChooser(camerasIntent, "选择操作");
        //添加初始意图
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Parcelable[]{captureIntent});
        // A camera capture picked here usually returns no data intent. onActivityResult then falls
        // back to the timestamp file named above.
        mActivity.startActivityForResult(chooserIntent, REQ_CHOOSE);//跳转到系统选择器并指定请求码,供返回时拦截具体操作使用
    }


    private void recordVideo() {
        try {
            // Quality extra 1 asks for high quality, and the duration limit is in seconds, so
            // clips stop at 10 s.
            Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
            intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 10);
            mActivity.startActivityForResult(intent, VIDEO_REQUEST);
        } catch (ActivityNotFoundException anf) {
            anf.printStackTrace();
            Toast.makeText(mActivity, "摄像头打开失败", Toast.LENGTH_SHORT).show();
        }
    }

    private void selectImage() {
        // Storage permission is requested without waiting for the answer; the dialog below shows
        // immediately.
        mActivity.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        String[] selectPicTypeStr = {"拍摄", "从相册中选择"};
        new AlertDialog.Builder(mActivity).setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // Dismissing the dialog by back or outside touch answers null. Picking an item
                // does not pass through here; its callback waits for the activity result.
                onReceiveValue();
            }
        }).setItems(selectPicTypeStr, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Item index 0 is "拍摄" (camera) and index 1 is "从相册中选择" (album), matching the
                // array order above.
                switch (which) {
                    case 0:
                        openCamera();
                        break;
                    case 1:
                        openAlbum();
                        break;
                }
            }
        }).show();
    }

    /**
     * Any result other than RESULT_OK, such as the user backing out, answers the pending callback
     * with null.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (resultCode != Activity.RESULT_OK) {
            onReceiveValue();
            return;
        }
        switch (requestCode) {
            case REQ_CAMERA:
                // Reads the file openCamera named, for example PATH/<millis>.png. handleFile
                // answers null if the camera wrote nothing there.
                handleFile(new File(PATH, mImageName));
                break;
            case REQ_CHOOSE:
                // 拍照等操作可能不返回数据
                if (intent == null) {
                    handleFile(new File(PATH, mImageName));
                    break;
                }
                handleUri(intent.getData());
                break;
            case VIDEO_REQUEST:
                // A video result arriving with no callback pending is dropped.
                if (mUploadMessage == null && mUploadMessageArray == null) {
                    return;
                }
                // A null intent still delivers, as a one-element array holding null.
                Uri uri = intent == null ? null : intent.getData();
                if (mUploadMessageArray != null) {
                    mUploadMessageArray.onReceiveValue(new Uri[]{uri});
                    mUploadMessageArray = null;
                } else if (mUploadMessage != null) {
                    mUploadMessage.onReceiveValue(uri);
                    mUploadMessage = null;
                }
                break;
        }

    }

    /**
     * Chooses the callback form by SDK level (Lollipop, API 21, and up use the array form),
     * delivers the Uri, and clears it. If nothing is pending, the Uri is dropped.
     */
    private void handleUri(final Uri uri) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (mUploadMessageArray == null) {
                return;
            }
            mUploadMessageArray.onReceiveValue(new Uri[]{uri});
            mUploadMessageArray = null;
        } else {
            if (mUploadMessage == null) {
                return;
            }
            mUploadMessage.onReceiveValue(uri);
            mUploadMessage = null;
        }
    }

    private void handleFile(final File file) {
        if (file.isFile()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (mUploadMessageArray == null) {
                    return;
                }
                Uri uri = Uri.fromFile(file);
                mUploadMessageArray.onReceiveValue(new Uri[]{uri});
                mUploadMessageArray = null;
            } else {
                if (mUploadMessage == null) {
                    return;
                }
                Uri uri = Uri.fromFile(file);
                mUploadMessage.onReceiveValue(uri);
                mUploadMessage = null;
            }
        } else {
            onReceiveValue();
        }
    }

    /**
     * Cancels the pending callback for the current SDK level by sending null and clearing it.
     * Sending null lets the page's input open a new chooser later. It does nothing when no
     * callback is pending.
     */
    private void onReceiveValue() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (mUploadMessageArray != null) {
                mUploadMessageArray.onReceiveValue(null);
                mUploadMessageArray = null;
            }
        } else {
            if (mUploadMessage != null) {
                mUploadMessage.onReceiveValue(null);
                mUploadMessage = null;
            }
        }
    }

    /**
     * Needs mounted external storage. The camera is told to write the full image to
     * PATH/<millis>.png, and the result returns under REQ_CAMERA.
     */
    private void openCamera() {
        if (!hasSDCard()) {
            return;
        }
        try {
            // 调用android的图像捕获功能
            Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // The name set here, unlike the one in openFileInput, has a ".png" suffix.
            // onActivityResult rebuilds the path from PATH plus this name.
            mImageName = System.currentTimeMillis() + ".png";
            File imageFile = new File(PATH);
            if (!imageFile.exists()) {
                imageFile.mkdirs();
            }
            captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(PATH, mImageName)));
            mActivity.startActivityForResult(captureIntent, REQ_CAMERA);
        } catch (ActivityNotFoundException anf) {
            anf.printStackTrace();
            Toast.makeText(mActivity, "摄像头打开失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Puts a full path under the app's pictures directory into mImageName, not a bare name as
     * elsewhere, and creates its parent directory.
     */
    private File getSavePhotoPath() {
        mImageName = mActivity.getExternalFilesDir(Environment.DIRECTORY_PICTURES) + "/camera" + System.currentTimeMillis() + ".png";
        File tempFile = new File(mImageName);
        if (!tempFile.getParentFile().exists()) {
            tempFile.getParentFile().mkdirs();
        }
        return tempFile;
    }

    /**
     * When storage is not mounted, it shows a toast and cancels the pending callback before
     * returning false, so callers only need to return.
     */
    private boolean hasSDCard() {
        boolean flag = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        if (!flag) {
            Toast.makeText(mActivity, "请插入手机存储卡再使用本功能", Toast.LENGTH_SHORT).show();
            onReceiveValue();
        }
        return flag;
    }

    private void openAlbum() {
        if (!hasSDCard()) {
            return;
        }
        Intent intent = new Intent();
        /* 开启Pictures画面Type设定为image */
        intent.setType("image/*");
        /* 使用Intent.ACTION_PICK这个Action */
        intent.setAction(Intent.ACTION_PICK);
        // Picks from the external image store. The result returns under REQ_CHOOSE with a content
        // Uri in its data.
        intent.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        mActivity.startActivityForResult(intent, REQ_CHOOSE);
    }

}
