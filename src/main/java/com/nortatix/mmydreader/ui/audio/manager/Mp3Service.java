package com.nortatix.mmydreader.ui.audio.manager;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.nortatix.mmydreader.eventbus.AudioServiceRefresh;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Keeps listening going while the reader is left: it lives as long as something is read aloud
 * and stops (with the reading) when told to close.
 */
public class Mp3Service extends Service {
    @Override
    public void onCreate() {
        super.onCreate();
        // Registered here and unregistered in onDestroy, so events reach the service only while it
        // lives.
        EventBus.getDefault().register(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The system does not restart the service after it is killed.
        return START_NOT_STICKY;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(AudioServiceRefresh event) {
        // Close releases both kinds of work and ends the service. Otherwise the play/pause goes to
        // a book read aloud only, since a null book leaves audio works untouched.
        if (event.isClose) {
            AudioManager.getInstance(null).onCancel(true);
            stopSelf();
        } else {
            AudioManager.getInstance(null).setBookPlayerStatus(event.isPlay, null, 0, null);
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
