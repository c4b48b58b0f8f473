/*
 * Downloads level and daily assets and a festival text file from the release server into local
 * folders. File downloads go to a temp file first and are copied into place on a 2xx response,
 * skipping files already present; text downloads are written only when they differ from the local
 * copy. initHttpClient configures the shared Http client these calls use.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import android.app.Application;
import android.text.TextUtils;

import com.norsalix.art.no.color.by.number.paint.draw.MyApp;
import com.norsalix.art.no.color.by.number.paint.draw.bean.BigLevelBean;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class ResourceDownloader {
  public static void downloadDaily(String fileName) {
    String path = MyApp.localFilePath + "/daily";
    String uri = MyApp.releaseUrl + "/daily/" + fileName;

    downloadFile(uri, path, fileName);
  }

  public static void downloadLevel(String fileName) {
    String path = MyApp.localFilePath + "/level";
    String uri = MyApp.releaseUrl + "/level/" + fileName;

    downloadFile(uri, path, fileName);
  }

  public static void downloadFile(String uri, String path, String fileName) {
    File localFile = new File(path, fileName);
    // An existing local file is never re-downloaded, even if the server copy has changed.
    if (localFile.exists()) {
      return;
    }

    File parentPath = new File(MyApp.externalTempPath);
    // The temp name flattens the target path: path /x/level and file a.png give _x_levela.png.
    String tempName = (path + fileName).replace("/", "_");
    File tempFile = new File(parentPath, tempName);
    // If the temp folder cannot be created, nothing is requested.
    if (!parentPath.exists()) {
      if (!parentPath.mkdirs()) {
        return;
      }
    }

    Http.get(uri).enqueue(new DownloadToFileCallback(parentPath.getAbsolutePath(), tempName) {

      @Override public void parseResponse(Response<File> response) {
        int statusCode = response.code();
        // Copies into the final folder only on a 2xx response, creating that folder if needed.
        if (response.isSuccessful() && (200 <= statusCode) && (statusCode < 300)) {
          File parentPath = new File(path);
          if (parentPath.exists() || parentPath.mkdirs()) {
            File outputFile = new File(path, fileName);
            IoUtils.copyFile(tempFile.getAbsolutePath(), outputFile.getAbsolutePath());
          }
        }
      }

      // The temp file is deleted once the request finishes, whether or not it was copied.
      @Override public void onFinish() {
        super.onFinish();
        tempFile.delete();
      }
    });
  }

  public static void downloadFestival() {
    String path = MyApp.localFilePath + "/daily";
    String uri = MyApp.releaseUrl + "/daily/festival";

    saveStringIfNewer(uri, path, "festival", false);
  }

  public static void saveStringIfNewer(String uri, String dirPath, String fileName,
                                       boolean compareVersion) {
    Http.get(uri).enqueue(new StringCallback() {
      @Override public void onResponse(Response<String> response) {
        String body = response.body();
        int statusCode = response.code();
        boolean success =
            response.isSuccessful() && (200 <= statusCode) && (statusCode < 300) && !TextUtils.isEmpty(body);
        if (!success) {
          return;
        }

        File parentPath = new File(dirPath);
        if (parentPath.exists() || parentPath.mkdirs()) {
          File outputFile = new File(dirPath, fileName);
          String localBody = IoUtils.readFile(outputFile);
          // Writes only when the body differs from the local text; with compareVersion a different
          // body is also skipped unless its version is higher than the local one.
          if (!TextUtils.equals(body, localBody)) {
            if (compareVersion) {
              int newVsn = BigLevelBean.getVersionFromJson(body);
              int oldVsn = BigLevelBean.getVersionFromJson(localBody);
              if (oldVsn >= newVsn) {
                return;
              }
            }

            IoUtils.writeString(body, outputFile);
          }
        }
      }
    });
  }

  public static void initHttpClient(Application application) {
    OkHttpClient.Builder okClientBuilder = new OkHttpClient.Builder();
    okClientBuilder.readTimeout(15L, TimeUnit.SECONDS);
    okClientBuilder.writeTimeout(15L, TimeUnit.SECONDS);
    okClientBuilder.connectTimeout(15L, TimeUnit.SECONDS);

    // 15-second timeouts, cached responses kept 8 hours (28,800,000 ms) and 2 retries.
    Http.init().context(application).client(okClientBuilder.build())
        .cachePolicy(CachePolicy.IF_NONE_CACHE_REQUEST).cacheTime(8L * 60 * 60 * 1000).retryCount(2);
  }
}
