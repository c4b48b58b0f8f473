/*
 * A dialog fragment that lets the user take a camera photo or pick a gallery image, then passes
 * the file path to ClipPhotoActivity under IMG_PATH. Clicks on the two rows set pendingRequest and
 * either start an activity directly or first request the needed permission. onActivityResult
 * handles two cases. For request code 1000, it re-checks the permission for the pending action and
 * retries that action. For a RESULT_OK result, it resolves a path from cameraImageFile or the
 * picked URI, starts the clip screen, and dismisses itself.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.dialog;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.norsalix.art.no.color.by.number.paint.draw.MyApp;
import com.norsalix.art.no.color.by.number.paint.draw.R;
import com.norsalix.art.no.color.by.number.paint.draw.ui.activity.ClipPhotoActivity;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.Analytics;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.DisplayUtils;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.FileProviderHelper;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.PermissionConstants;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.PermissionListener;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.PermissionManager;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.PermissionUtils;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.UriUtils;

import java.io.File;
import java.util.List;

public class ChoosePicDialogFragment extends DialogFragment {
    public Unbinder unbinder;

    /**
     * These codes serve both as startActivityForResult request codes and as pendingRequest values,
     * with -1 meaning nothing is pending.
     */
    public final int REQUEST_CAMERA = 10;
    public final int REQUEST_PICK = 11;

    public int pendingRequest = -1;

    /**
     * Holds the camera output file from openCamera until onActivityResult reads its path, and is
     * cleared after that use.
     */
    public File cameraImageFile;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_choose_pic, container, false);
        // The Unbinder is kept so that onDestroyView can release the bound views.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if(dialog != null) {
            Window window = dialog.getWindow();
            if(window != null) {
                WindowManager.LayoutParams lp = window.getAttributes();
                // Width is 0.76666665 times the display width, with the int cast truncating any
                // fraction.
                lp.width = (int)(DisplayUtils.getDisplayWidth(getContext()) * 0.76666665f);
                window.setAttributes(lp);
                window.setBackgroundDrawableResource(android.R.color.transparent);
            }

            // The title divider is looked up by resource name and made transparent only when such
            // a view is found.
            int dividerId = getContext().getResources().getIdentifier("android:id/titleDivider", null, null);
            View divider = dialog.findViewById(dividerId);
            if (divider !=null) {
                divider.setBackgroundColor(Color.TRANSPARENT);
            }
        }
    }

    @OnClick({R.id.layout_camera, R.id.layout_photo})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_camera:
                // openCamera clears pendingRequest on entry, so this value does not outlast the
                // call.
                pendingRequest = REQUEST_CAMERA;
                openCamera();

                Analytics.logEvent(getActivity(), "about_diy", "click_button_camera");
                break;
            case R.id.layout_photo:
                // On API 33 and above the grant callback opens the gallery only when every
                // requested permission was granted; a denial clears pendingRequest and opens the
                // permission settings screen.
                pendingRequest = REQUEST_PICK;
                // On API 33 and above, READ_MEDIA_IMAGES goes through PermissionManager. Below
                // that, PermissionUtils asks with a rationale string.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    if(PermissionManager.isGranted(getActivity(), "android.permission.READ_MEDIA_IMAGES")) {
                        openGallery();
                    }
                    else {
                        PermissionManager.with(ChoosePicDialogFragment.this)
                                .permission("android.permission.READ_MEDIA_IMAGES")
                                .request(new PermissionListener() {
                                    @Override
                                    public void onDenied(List<String> neverAskPermission, boolean checkDoNotAskAgain) {
                                        pendingRequest = -1;
                                        PermissionManager.openPermissionSettings(getActivity());
                                    }

                                    @Override
                                    public void onGranted(List<String> successPermission, boolean isAllGranted) {
                                        if(isAllGranted) {
                                            openGallery();
                                        }
                                    }
                                });
                    }
                }else {
                    // This branch runs only below API 33, where the SDK test inside the call below
                    // always picks STORAGE_PERMISSIONS; a denial just clears pendingRequest.
                    int reasonString = R.string.open_gallery_ask_perm;
                    PermissionUtils.requestPermissions(this, reasonString, new PermissionUtils.PermissionCallback() {
                        @Override
                        public void onDenied() {
                            pendingRequest = -1;
                        }

                        @Override
                        public void onGranted() {
                            openGallery();
                        }
                    }, Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? new String[]{"android.permission.READ_MEDIA_IMAGES"} : PermissionConstants.STORAGE_PERMISSIONS);
                }

                // The event is logged once the permission flow has started, whatever its outcome
                // turns out to be.
                Analytics.logEvent(getActivity(), "about_diy", "click_button_photo");
                break;
        }
    }

    public final void openCamera() {
        // Cleared first, so a later request code 1000 result will not retry the camera.
        pendingRequest = -1;
        try{
            File externalCacheFile = new File(MyApp.tempFilePath);
            if (!externalCacheFile.exists()) {
                // If either directory is missing and cannot be created, the method returns without
                // any message or intent.
                if (!externalCacheFile.mkdirs()) {
                    return;
                }
            }
            File externalCacheDir = new File(MyApp.externalTempPath);
            if (!externalCacheDir.exists()) {
                if (!externalCacheDir.mkdirs()) {
                    return;
                }
            }
            // The file name is the current time in milliseconds followed by cam_ok.png, so each
            // capture gets a new name.
            cameraImageFile = new File(externalCacheDir, System.currentTimeMillis() + "cam_ok.png");
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

            // The camera writes into a FileProvider URI for cameraImageFile, and the write grant
            // lets the camera app open that URI.
            Uri out = FileProviderHelper.getUriForFile(ChoosePicDialogFragment.this, cameraImageFile);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, out);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            startActivityForResult(intent, REQUEST_CAMERA);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            Toast.makeText(getContext(), R.string.no_camera, Toast.LENGTH_SHORT).show();
        } catch (NullPointerException | SecurityException e) {
            e.printStackTrace();
        }
    }

    public final void openGallery() {
        // Cleared before launching, so a later request code 1000 result will not open the picker a
        // second time.
        pendingRequest = -1;
        Intent pickIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(pickIntent, REQUEST_PICK);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // For request code 1000, the pending action runs again only if its permissions are now
        // held; otherwise pendingRequest is reset to -1.
        if(requestCode == 1000) {
            if(pendingRequest == REQUEST_CAMERA && PermissionUtils.hasPermissions(getContext(), Manifest.permission.CAMERA)) {
                openCamera();
            }
            else if(pendingRequest == REQUEST_PICK && PermissionUtils.hasPermissions(getContext(),
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? new String[]{"android.permission.READ_MEDIA_IMAGES"} : PermissionConstants.STORAGE_PERMISSIONS)) {
                openGallery();
            }
            else {
                pendingRequest = -1;
            }
        }
        else if(resultCode == Activity.RESULT_OK) {
            String path = null;

            // If cameraImageFile is null, or the pick returned no data or URI, path stays null,
            // yet ClipPhotoActivity is still started with that null extra.
            if (requestCode == REQUEST_CAMERA && cameraImageFile != null) {
                path = cameraImageFile.getAbsolutePath();
                cameraImageFile = null;
            } else if (requestCode == REQUEST_PICK && data != null) {
                Uri uri = data.getData();
                if (uri != null) {
                    // The picked URI is resolved first and then turned into a file path by
                    // UriUtils.
                    uri = UriUtils.resolveUri(getContext(), uri);
                    path = UriUtils.getPath(getContext(), uri);
                }
            }

            Intent intent = new Intent(getContext(), ClipPhotoActivity.class);
            intent.putExtra("IMG_PATH", path);
            startActivity(intent);

            // The dialog closes only after the clip screen has been started.
            dismiss();
        }
    }

}
