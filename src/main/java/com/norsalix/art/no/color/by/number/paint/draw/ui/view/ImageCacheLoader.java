/*
 * Shows a remote image in an ImageView through a disk cache under the app's external cache
 * directory. loadImage returns at once, and a TaskExecutor background task derives a cache file
 * from the URL. It then reads the existing file or downloads it with FileDownloader. A file that
 * EncryptedFileUtils reports as encrypted is decrypted into a Bitmap with Crypto.CryptoKeys off
 * the main thread; otherwise Glide loads the file itself. Every Glide call is posted to the UI
 * thread, and the view and its context are held only weakly across these thread hops.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Base64;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;

public class ImageCacheLoader {
    public static final String imageCacheDirName = StringDecoder.decode(new byte[]{},
            new byte[]{});
    public static final String imagePathSeparator = StringDecoder.decode(new byte[]{},
            new byte[]{});

    /**
     * A null view or a null or empty URL returns without doing anything. Errors are printed and
     * swallowed at every level, and a failed download is ignored. In either case the view keeps
     * whatever it showed before.
     */
    static public void loadImage(String imageUrl, ImageView view){

        try{
            if(view == null)
                return;
            if(imageUrl == null || imageUrl.equals(""))
                return;
            // Weak references let the view and its context be garbage collected while the
            // background work or a download is still running. Each later step rechecks them and
            // stops quietly if either is gone.
            WeakReference<ImageView> viewRef = new WeakReference<ImageView>(view);
            WeakReference<Context> contextRef = new WeakReference<Context>(((ImageView)(viewRef.get())).getContext());

            //判断缓存目录是否存在
            TaskExecutor.getInstance().runInBackground(new Runnable() {
                @Override
                public void run() {
                    try{
                        if(viewRef.get() == null || contextRef.get() == null)
                            return;

                        // The cache directory sits one level under the external cache directory.
                        // It is made with mkdir, not mkdirs, so it relies on that parent existing.
                        // Anything thrown here ends the task in the catch below.
                        String outPath = contextRef.get().getExternalCacheDir().getAbsolutePath();
                        final File outDir = new File(outPath + File.separator + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        if(!outDir.exists())
                        {
                            outDir.mkdir();
                        }
                        //文件名转换为缓存文件
                        String[] splits = Uri.parse(imageUrl).getPath().split(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        // The extension is the text after the last separator in the final path
                        // segment. If no separator is found, lastIndexOf yields -1, so
                        // substring(0) keeps the whole segment.
                        String originFilePathExtension = splits[splits.length-1];
                        String extension = originFilePathExtension.substring(originFilePathExtension.lastIndexOf(StringDecoder.decode(new byte[]{},
                                new byte[]{})) + 1);
                        // URL-safe, no-wrap, no-padding Base64 of the whole URL gives a file name
                        // with no slash, plus, equals sign or line break. The same URL always maps
                        // to the same cache file, so a second call finds it.
                        final String cacheFileName = Base64.encodeToString(imageUrl.getBytes(),
                                Base64.URL_SAFE + Base64.NO_WRAP + Base64.NO_PADDING) + StringDecoder.decode(new byte[]{}, new byte[]{}) + extension;
                        final File cacheFile = new File(outDir, cacheFileName);
                        //判断缓存文件是否已经存在
                        if(cacheFile.exists() && cacheFile.isFile()){
                            // Encrypted and plain cache files share one name, so the file content
                            // picks the path. Plain files go to Glide as a File, while encrypted
                            // ones are decrypted here on the background thread first.
                            if(EncryptedFileUtils.isEncrypted(cacheFile) == false){
                                //load file directly
                                StringDecoder.decode(new byte[]{},
                                        new byte[]{});
                                StringDecoder.decode(new byte[]{},
                                        new byte[]{});
                                // Glide.with and into must run on the main thread, hence this hop.
                                // The references are checked again there because the view may have
                                // been released in the meantime.
                                TaskExecutor.getInstance().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if(contextRef.get() == null || viewRef.get() == null)
                                            return;
                                        Glide.with(contextRef.get()).load(cacheFile).into(viewRef.get());
                                    }
                                });
                            }
                            else
                            {
                                StringDecoder.decode(new byte[]{},
                                        new byte[]{});
                                StringDecoder.decode(new byte[]{},
                                        new byte[]{});
                                //decrypt then load
                                final Bitmap bitmap = Crypto.CryptoKeys.decryptBitmap(cacheFile, Crypto.CryptoKeys.key);
                                //显示 bitmap
                                if(bitmap != null){
                                    // Only a non-null decrypted Bitmap is posted, so a null result
                                    // leaves the view unchanged. The try inside is needed because
                                    // this runnable runs on the UI thread, outside the background
                                    // task's catch.
                                    TaskExecutor.getInstance().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            try{
                                                if(viewRef.get() == null || contextRef.get() == null)
                                                    return;
                                                Glide.with(contextRef.get()).load(bitmap).into(viewRef.get());

                                            }catch (Exception ex2){
                                                ex2.printStackTrace();
                                            }

                                        }
                                    });
                                }
                            }
                        }
                        else{
                            //下载文件
                            com.norsalix.art.no.color.by.number.paint.draw.ui.view.FileDownloader.download(imageUrl, outDir.getAbsolutePath(), cacheFileName, new FileDownloader.DownloadListener() {
                                // The download callback repeats the cache-hit logic on the
                                // finished file. file and cacheFile are built from the same
                                // directory and name, so they denote the same path.
                                @Override
                                public void onSuccess(String path) {
                                    File file = new File(outDir, cacheFileName);
                                    if(EncryptedFileUtils.isEncrypted(cacheFile) == false){
                                        TaskExecutor.getInstance().runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                if(contextRef.get() == null || viewRef.get() == null)
                                                    return;
                                                Glide.with(contextRef.get()).load(cacheFile).into(viewRef.get());
                                            }
                                        });
                                    }
                                    else {
                                        //decrypt then load
                                        final Bitmap bitmap = Crypto.CryptoKeys.decryptBitmap(file, Crypto.CryptoKeys.key);
                                        //显示 bitmap
                                        if (bitmap != null) {
                                            TaskExecutor.getInstance().postOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    try{
                                                        if(viewRef.get() == null || contextRef.get() == null)
                                                            return;
                                                        Glide.with(contextRef.get()).load(bitmap).into(viewRef.get());
                                                    }catch (Exception ex2){
                                                        ex2.printStackTrace();
                                                    }


                                                }
                                            });
                                        }
                                    }

                                }

                                // A failed download is ignored: no retry is scheduled and the view
                                // is left as it was.
                                @Override
                                public void onFailure(IOException ex) {

                                }
                            });
                        }
                    }
                    catch (Exception ex1)
                    {
                        // Catches anything thrown by the background work, such as a null path or
                        // cache directory, so such errors are only printed.
                        ex1.printStackTrace();
                    }
                }
            });
        }
        catch (Exception ex2){
            // Only the synchronous part, up to handing the task to the executor, can reach this
            // catch.
            ex2.printStackTrace();
        }
    }
}
