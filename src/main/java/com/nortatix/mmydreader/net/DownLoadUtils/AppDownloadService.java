/*
 * Runs downloads for a bound client, with at most one DownloadTask active at a time. Each start
 * method builds an output path, either in the FileManager.getAPP() directory or at the chapter's
 * audio location, and hands the URL and path to a new task together with the caller's listener.
 * The downloadTask and downloadUrl fields are shared by all binder methods, so pause and cancel
 * act on whichever task was started last. The service reaches clients only through the binder
 * returned from onBind.
 */
package com.nortatix.mmydreader.net.DownLoadUtils;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Binder;
import android.os.IBinder;
import android.widget.Toast;

import com.nortatix.mmydreader.model.ChapterContent;
import com.nortatix.mmydreader.utils.FileManager;

import java.io.File;

public class AppDownloadService extends Service {


    private DownloadTask downloadTask;

    private String downloadUrl;

    private final DownloadBinder mBinder = new DownloadBinder();

    public AppDownloadService() {
    }


    public class DownloadBinder extends Binder {


        public void startDownload(String url, DownloadListener listener) {
            // A start request is ignored while a task is still running.
            if (downloadTask == null || downloadTask.getStatus() == AsyncTask.Status.FINISHED) {
                downloadUrl = url;
                String fileName = "BW170" + downloadUrl.substring(downloadUrl.lastIndexOf("."));

                String app = FileManager.getAPP();
                File file = new File(app);
                if (!file.exists()) {
                    file.mkdirs();
                }
               // The name is joined straight onto the directory string, and no separator is added
               // here.
               String outPutPath= app + fileName;


                // A new task is made per download because an AsyncTask instance can execute only
                // once.
                downloadTask = new DownloadTask(listener,getApplication());
                downloadTask.execute(downloadUrl,outPutPath);
            }
        }


        public void startDownload(ChapterContent chapterContent, DownloadListener listener) {

            if (downloadTask == null || downloadTask.getStatus() == AsyncTask.Status.FINISHED) {
                // The chapter's content field is used as the download URL.
                downloadUrl = chapterContent.getContent();

                // The output path is the chapter's audio location plus the URL's extension, dot
                // included. For example, ".mp3" from ".../c1.mp3".
                String outPutPath= FileManager.getAudioLocal(chapterContent)+ downloadUrl.substring(downloadUrl.lastIndexOf("."));

                downloadTask = new DownloadTask(listener,getApplication());
                downloadTask.execute(downloadUrl, outPutPath);
            }
        }


        public void pauseDownload() {

            if (downloadTask != null) {
                // This only sets a flag in the task, which returns PAUSED at its next chunk. The
                // partial file is kept, so a later start of the same URL and path resumes from its
                // length.
                downloadTask.pauseDownload();
            }
        }


        public void cancelDownload() {
            if (downloadTask != null) {
                downloadTask.cancelDownload();
            }
            if (downloadUrl != null) {

                // The name keeps its leading slash, so ".../x/app.apk" gives "/app.apk", which is
                // appended to getAPP().
                String fileName = downloadUrl.substring(downloadUrl.lastIndexOf("/"));

                String app = FileManager.getAPP();
                File file = new File(app + fileName);

                if (file.exists()) {
                    file.delete();
                }

                // The notification with id 1 is removed and the service leaves the foreground, but
                // only when a download was started earlier.
                getNotificationManager().cancel(1);
                stopForeground(true);
                Toast.makeText(AppDownloadService.this, "Canceled", Toast.LENGTH_SHORT).show();
            }
        }
    }


    private NotificationManager getNotificationManager() {
        return (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
    }


    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }



}
