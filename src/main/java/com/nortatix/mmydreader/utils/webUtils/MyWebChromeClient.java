/*
 * Lets pages in a WebView choose an image, through a system chooser that offers a gallery picker
 * plus every installed camera app. The page's pending callback is kept in one of two fields: the
 * array form from onShowFileChooser or the single-URI form from the openFileChooser overloads.
 * take() then starts the chooser, with a fresh FileProvider URI ready for a camera photo. The
 * callback is answered only after the activity result is passed to onActivityResult; it gets the
 * chosen URIs, the camera URI or null, and is then cleared. On the array path,
 * READ_EXTERNAL_STORAGE is requested first, through a rationale dialog, if it is not yet granted.
 */
package com.nortatix.mmydreader.utils.webUtils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ClipData;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.nortatix.mmydreader.ui.dialog.CameraPermission;
import com.nortatix.mmydreader.utils.FileManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MyWebChromeClient extends WebChromeClient {
    /**
     * Single-URI callback set by openFileChooser and set to null once it is answered.
     */
    private ValueCallback<Uri> mUploadMessage;
    /**
     * Multi-URI callback from onShowFileChooser. It is answered once and then set to null, so
     * later results find nothing to answer.
     */
    private ValueCallback<Uri[]> mUploadCallbackAboveL;
    /**
     * Target URI for a camera photo, made anew in each take(). It becomes the result when an OK
     * result carries no data URI.
     */
    private Uri imageUri;
    public FragmentActivity activity;
    private final static int FILECHOOSER_RESULTCODE = 1;//表单的结果回调

    public MyWebChromeClient(FragmentActivity activity) {
        this.activity = activity;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void onActivityResultAboveL(int requestCode, int resultCode, Intent intent) {
        if (requestCode != FILECHOOSER_RESULTCODE || mUploadCallbackAboveL == null) {
            return;
        }
        Uri[] results = null;
        if (resultCode == Activity.RESULT_OK) {
            if (intent == null) {
                results = new Uri[]{imageUri};
            } else {
                String dataString = intent.getDataString();
                ClipData clipData = intent.getClipData();
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }
                // Example: a single gallery pick may set both data and a one-item ClipData, and
                // either way the result is that one URI.
                if (dataString != null)
                    results = new Uri[]{Uri.parse(dataString)};
            }
        }
        if (results != null) {
            mUploadCallbackAboveL.onReceiveValue(results);
            mUploadCallbackAboveL = null;
        } else {
            // Example: RESULT_OK with an intent that has neither data nor clip data still reports
            // imageUri, while any other result code reports null, meaning no file was chosen.
            results = resultCode == Activity.RESULT_OK ? new Uri[]{imageUri} : null;
            mUploadCallbackAboveL.onReceiveValue(results);
            mUploadCallbackAboveL = null;
        }
    }

    /**
     * 拍照
     */
    private void take() {
        // Timestamped file name in the app's image folder. The FileProvider authority is the
        // package name plus .fileprovider.
        File imageFile = new File(FileManager.getImgs() + "IMG_" + System.currentTimeMillis() + ".jpg");
        imageUri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", imageFile);
        // Camera
        List<Intent> cameraIntents = new ArrayList<>();
        Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        PackageManager packageManager = activity.getPackageManager();
        // One explicit intent per camera app, each told to write into imageUri and given read and
        // write access to it, because a camera app can't write to a FileProvider URI without that
        // grant.
        List<ResolveInfo> listCam = packageManager.queryIntentActivities(captureIntent, 0);
        for (ResolveInfo res : listCam) {
            String packageName = res.activityInfo.packageName;
            Intent intent = new Intent(captureIntent);
            intent.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));
            intent.setPackage(packageName);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            cameraIntents.add(intent);
        }
        //相册
        Intent galleryIntent = new Intent(Intent.ACTION_GET_CONTENT);
        galleryIntent.addCategory(Intent.CATEGORY_OPENABLE);
        galleryIntent.setType("image/*");
        // Chooser of filesystem options
        Intent chooserIntent = Intent.createChooser(galleryIntent, "Image Chooser");
        // Add the camera options
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, cameraIntents.toArray(new Parcelable[0]));
        chooserIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // The result comes back with request code 1 through the activity, which must pass it to
        // onActivityResult.
        activity.startActivityForResult(chooserIntent, FILECHOOSER_RESULTCODE);
    }

    /**
     * Ignores other request codes and calls with no pending callback. The array callback is
     * handled first; the single-URI callback gets data.getData() on OK, and imageUri otherwise.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != FILECHOOSER_RESULTCODE || (mUploadMessage == null && mUploadCallbackAboveL == null)) {
            return;
        }
        Uri result = null;
        if (data != null && resultCode == Activity.RESULT_OK) {
            result = data.getData();
        }
        if (mUploadCallbackAboveL != null) {
            onActivityResultAboveL(requestCode, resultCode, data);
        } else if (mUploadMessage != null) {
            if (result == null) {
                mUploadMessage.onReceiveValue(imageUri);
                mUploadMessage = null;
            } else {
                mUploadMessage.onReceiveValue(result);
                mUploadMessage = null;
            }
        }
    }

    @Override
    public boolean onShowFileChooser(
            WebView webView, ValueCallback<Uri[]> filePathCallback,
            WebChromeClient.FileChooserParams fileChooserParams) {
        // Stored before any dialog, so the chooser result or a permission denial can answer it
        // later. Returning true tells WebView that this client will answer the callback.
        mUploadCallbackAboveL = filePathCallback;

        // With the permission already granted the chooser opens at once; otherwise a
        // CameraPermission dialog comes first, and its success path requests the permission.
        if (XXPermissions.isGranted(activity, Permission.READ_EXTERNAL_STORAGE)) {
            take();
        } else {
            new CameraPermission(activity, new CameraPermission.CameraCommit() {
                @Override
                public void success() {
                    XXPermissions.with(activity)
                            // 申请单个权限
                            .permission(Permission.READ_EXTERNAL_STORAGE)
                            .request(new OnPermissionCallback() {

                                @Override
                                public void onGranted(List<String> permissions, boolean all) {
                                    // Opens the chooser only when every requested permission was
                                    // granted.
                                    if (all) {
                                        take();
                                    }
                                }

                                @Override
                                public void onDenied(List<String> permissions, boolean never) {
                                    // The page's file input waits for an answer: none is chosen.
                                    mUploadCallbackAboveL.onReceiveValue(null);
                                    mUploadCallbackAboveL = null;
                                    if (never) {
                                        // 如果是被永久拒绝就跳转到应用权限系统设置页面
                                        XXPermissions.startPermissionActivity(activity);
                                    }
                                }
                            });
                }
            }, 2).show(activity.getSupportFragmentManager(), "CameraPermission");
        }
        return true;
    }

    /**
     * All three overloads store the single-URI callback and open the same chooser, ignoring
     * acceptType and capture.
     */
    public void openFileChooser(ValueCallback<Uri> uploadMsg) {
        mUploadMessage = uploadMsg;
        take();
    }

    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
        mUploadMessage = uploadMsg;
        take();
    }

    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
        mUploadMessage = uploadMsg;
        take();
    }
}
