/*
 * Hosts two pages, in-progress and completed DIY artworks, in a ViewPager, and lets the user start
 * a new artwork from a camera photo or a gallery image. The camera and gallery buttons record
 * pendingRequest, check or request permission, then launch the system intent. onActivityResult
 * either retries the pending launch after a permission round trip, or passes the chosen file path
 * to ClipPhotoActivity. Child pages post HAS_DATA on the bus, which hides the empty view.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.norsalix.art.no.color.by.number.paint.draw.MyApp;
import com.norsalix.art.no.color.by.number.paint.draw.R;
import com.norsalix.art.no.color.by.number.paint.draw.ui.activity.ClipPhotoActivity;
import com.norsalix.art.no.color.by.number.paint.draw.ui.activity.PixelActivity;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.StrokeTextView;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.FileProviderHelper;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.PermissionListener;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.PermissionConstants;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.MessageBus;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.PermissionUtils;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.PermissionManager;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.Analytics;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.UriUtils;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.DisplayUtils;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.Subscribe;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.TabPageItems;

import java.io.File;
import java.util.List;

public class DiyFragment extends BaseFragment {
  /**
   * These request codes are also written to PixelActivity.sourceMode to mark which source was
   * launched.
   */
  private static final int REQUEST_OPEN_CAMERA = 10;
  private static final int REQUEST_OPEN_GALLERY = 11;
  /**
   * Bus message that child list pages post when they have items.
   */
  public static final String HAS_DATA="hasData";
  @BindViews({R.id.diy_tab_in_progress, R.id.diy_tab_complete}) StrokeTextView[] mTabs;
  @BindView(R.id.vp_main) ViewPager mVpMain;
  public float screenWidth;
  @BindView(R.id.empty_container) View emptyContainer;
  /**
   * Output file of the last camera launch. It is read and then cleared on a successful camera
   * result.
   */
  public File cameraFile;
  /**
   * Source waiting on permission: REQUEST_OPEN_CAMERA, REQUEST_OPEN_GALLERY, or -1 for none. Each
   * launch resets it to -1.
   */
  public int pendingRequest=-1;

  @Override public void init(Bundle savedInstanceState) {
    MessageBus.getInstance().register(this);
    screenWidth = DisplayUtils.getScreenWidth();
    // Each tab's tag is its page index, which selectTab passes to the ViewPager, so the tab order
    // must match the page order below.
    for (int i = 0; i < mTabs.length; ++i) {
      mTabs[i].setTag((Integer) i);
    }
    setupTabs();
  }

  public final void setupTabs() {
    // Page 0 is in progress and page 1 is completed, matching the order of mTabs.
    FragmentPagerItemAdapter adapter =
        new FragmentPagerItemAdapter(getChildFragmentManager(), TabPageItems.with(getContext())
            .add(R.string.tab_inprogress, DiyInProgressFragment.class)
            .add(R.string.tab_completed, DiyCompleteFragment.class)
            .build());
    mVpMain.setAdapter(adapter);
    selectTab(mTabs[0]);
  }

  /**
   * Makes sure both temp directories exist and returns silently if either cannot be created. It
   * then asks a camera app to write into a new PNG, shared through a content URI with write
   * permission. A missing camera app shows a toast, while null pointer and security errors are
   * only logged.
   */
  public final void openCamera(){
    pendingRequest= -1;
    PixelActivity.sourceMode = REQUEST_OPEN_CAMERA;
    try {

      File tempFileDir = new File(MyApp.tempFilePath);
      if (!tempFileDir.exists()) {
        boolean mkdirs2 = tempFileDir.mkdirs();
        if (!mkdirs2) {
          return;
        }
      }

      File outImage = new File(MyApp.externalTempPath);
      if (!outImage.exists()) {
        boolean mkdirs2 = outImage.mkdirs();
        if (!mkdirs2) {
          return;
        }
      }
      // The file name is the current millis followed by "cam_ok.png", for example
      // "12345cam_ok.png".
      cameraFile = new File(outImage, System.currentTimeMillis() + "cam_ok.png");
      Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
      Uri photoURI = FileProviderHelper.getUriForFile( this, cameraFile);
      intent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
      intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
      startActivityForResult(intent, REQUEST_OPEN_CAMERA);
    } catch (ActivityNotFoundException e) {
      e.printStackTrace();
      Toast.makeText(getContext(), R.string.no_camera, Toast.LENGTH_SHORT).show();
    } catch (NullPointerException | SecurityException e) {
      e.printStackTrace();
    }
  }

  /**
   * Opens the picker over external images. The result arrives in onActivityResult under
   * REQUEST_OPEN_GALLERY.
   */
  public final void openGallery(){
    pendingRequest=-1;
    PixelActivity.sourceMode = REQUEST_OPEN_GALLERY;
    // 进入系统相册
    Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
    startActivityForResult(intent, REQUEST_OPEN_GALLERY);
  }

  @Override public int getLayoutId() {
    return R.layout.fragment_diy_layout;
  }

  @Override public void onResume() {
    super.onResume();
  }

  /**
   * Gives the selected tab larger white text with a dark stroke and the others smaller blue text
   * with no stroke, then sizes each from the screen width. With a 1000 px screen, the selected tab
   * is 347 × 108 px and the others are 313 × 91 px.
   */
  public final void selectTab(View cur) {
    for (StrokeTextView tab : mTabs) {
      final ConstraintLayout.LayoutParams  params = (ConstraintLayout.LayoutParams) tab.getLayoutParams();
      if (tab == cur) {
        tab.setSelected(true);
        tab.setTextSize(16f);
        tab.setTextColor(Color.parseColor("#FFFFFF"));
        tab.setStrokeColor(Color.parseColor("#0058B2"));
        tab.setStrokeWidth(3);
        params.width=(int) (0.3472222F*screenWidth);
        params.height = (int) (params.width*0.312F);
      } else {
        tab.setSelected(false);
        tab.setTextSize(14f);
        int blue = Color.parseColor("#0096FF");
        tab.setStrokeColor(blue);
        tab.setStrokeWidth(0);
        tab.setTextColor(blue);

        params.width=(int) (0.31388888F*screenWidth);
        params.height = (int) (params.width * 0.2920354F);
      }
      tab.setLayoutParams(params);
    }
    // The tag set in init selects the matching page.
    mVpMain.setCurrentItem((int) cur.getTag());
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Request code 1000 is treated as a permission round trip. The pending source is relaunched if
    // its permission is now held, and otherwise cleared.
    if (requestCode == 1000) {
      if(pendingRequest==REQUEST_OPEN_CAMERA&&PermissionUtils.hasPermissions(
          this.getContext(), Manifest.permission.CAMERA)){
        openCamera();
      }else if(pendingRequest==REQUEST_OPEN_GALLERY&&PermissionUtils.hasPermissions(
          this.getContext(),
          Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU?new String[] { Manifest.permission.READ_MEDIA_IMAGES }:PermissionConstants.LEGACY_IMAGE_PERMISSIONS
      )){
        openGallery();
      }else{
        pendingRequest=-1;
      }
    } else {
      // Any other code with RESULT_OK opens ClipPhotoActivity. filePath stays null when neither
      // branch matches, for example a gallery result with no data, and is passed as null.
      if (resultCode == Activity.RESULT_OK) {
        String filePath = null;
        if (requestCode == REQUEST_OPEN_CAMERA && cameraFile != null) {
          filePath = cameraFile.getAbsolutePath();
          // Cleared so a later result cannot reuse this file.
          cameraFile=null;
        } else if (requestCode == REQUEST_OPEN_GALLERY && data != null) {
          Uri uri = data.getData();
          if (uri != null) {
            // The URI is resolved first and then converted to a file path.
            uri = UriUtils.resolveUri(getContext(), uri);
            filePath = UriUtils.getPath(getContext(), uri);
          }
        }
        Intent intent = new Intent(getContext(), ClipPhotoActivity.class);
        intent.putExtra("IMG_PATH",filePath);
        startActivity(intent);
      }
    }
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
    MessageBus.getInstance().unregister(this);
  }

  @Subscribe
  public void onMsg(String msg){
    if(msg.equals(HAS_DATA)){
      emptyContainer.setVisibility(View.GONE);
    }
  }

  @OnClick({ R.id.diy_tab_in_progress, R.id.diy_tab_complete }) public void onTabSelect(View tab) {
    selectTab(tab);
  }

  /**
   * The empty-state buttons and the toolbar buttons share one path per source. The camera opens
   * right away with no permission check here, while the gallery needs image read permission first.
   */
  @OnClick({ R.id.diy_camera, R.id.diy_gallery, R.id.empty_camera, R.id.empty_gallery })
  public void onClick(View view){
    switch (view.getId()){
      case R.id.empty_camera:
      case R.id.diy_camera:
        pendingRequest=REQUEST_OPEN_CAMERA;
        openCamera();
        Analytics.logEvent("diy_camera");
        Analytics.trackEvent(getActivity(), "about_diy", "click_button_camera");
        break;
      case R.id.empty_gallery:
      case R.id.diy_gallery:
        pendingRequest=REQUEST_OPEN_GALLERY;
        Analytics.logEvent("diy_gallery");
        // From TIRAMISU on, READ_MEDIA_IMAGES goes through PermissionManager. A denial clears the
        // pending source and shows a toast before calling PermissionManager.openSettings.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
          boolean isGranted=PermissionManager.isGranted(getActivity(),Manifest.permission.READ_MEDIA_IMAGES);
          if(isGranted){
            openGallery();
          }else{
            PermissionManager.with(this).permission(Manifest.permission.READ_MEDIA_IMAGES)
                .request(new PermissionListener() {
                  @Override
                  public void onDenied(List<String> deniedPermissions, boolean alwaysDenied) {
                    pendingRequest=-1;
                    Toast.makeText(getActivity(), R.string.open_gallery_ask_perm, Toast.LENGTH_LONG)
                        .show();
                    PermissionManager.openSettings(getActivity());
                  }

                  @Override
                  public void onGranted(List<String> grantedPermissions, boolean allGranted) {
                    // The gallery opens only when every requested permission was granted.
                    // Otherwise pendingRequest stays set.
                    if (allGranted){
                      openGallery();
                    }
                  }
                });
          }

        }else{
          // Below TIRAMISU, PermissionUtils asks for the legacy image permissions with a rationale
          // string, and a denial clears pendingRequest.
          PermissionUtils.requestPermissions(this, R.string.diy_premission_msg,new PermissionUtils.PermissionCallback() {
            @Override
            public void onGranted() {
              openGallery();
            }
            @Override
            public void onDenied() {
              pendingRequest=-1;
            }
          }, Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU?new String[] { Manifest.permission.READ_MEDIA_IMAGES }:PermissionConstants.LEGACY_IMAGE_PERMISSIONS);
        }
        Analytics.trackEvent(getActivity(), "about_diy", "click_button_photo");
        break;
    }
  }

}
