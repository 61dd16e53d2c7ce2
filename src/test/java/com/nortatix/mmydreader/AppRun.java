package com.nortatix.mmydreader;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.nortatix.mmydreader.net.AESUtils;
import com.nortatix.mmydreader.net.OkHttp3;
import com.nortatix.mmydreader.ui.activity.SplashActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * Drives the app under Robolectric as a user would: the server stand-in, the launcher activity,
 * taps, the screens it opens, their texts and screenshots.
 */
public final class AppRun {
    public static StubServer server;

    /** Starts the server stand-in once and points the app's base_url setting at it. */
    public static StubServer server() {
        if (server == null) {
            server = new StubServer(AESUtils.KEY, AESUtils.IV);
            server.start(0);
        }
        System.setProperty("base_url", server.baseUrl());
        // bindService creates and binds the app's own services (the download service) as Android does.
        System.setProperty("robolectric.bindRealServices", "true");
        // The device's storage is mounted, so the app's files go under its external files folder.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        return server;
    }

    /** Runs the main looper, its clock keeping pace, until the condition holds (replies arrive on other threads). */
    public static boolean until(BooleanSupplier condition) {
        return until(condition, 15_000);
    }

    public static boolean until(BooleanSupplier condition, long ms) {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        return false;
    }

    /**
     * Lets the replies still on their way arrive and run in the test that asked for them, since
     * after it the next test's process (without its store yet) would get them.
     */
    public static void settle() {
        if (OkHttp3.mInstance == null) {
            return;
        }
        try {
            Field client = OkHttp3.class.getDeclaredField("mOkHttpClient");
            client.setAccessible(true);
            okhttp3.Dispatcher calls = ((okhttp3.OkHttpClient) client.get(OkHttp3.mInstance)).dispatcher();
            until(() -> calls.runningCallsCount() == 0 && shadowOf(Looper.getMainLooper()).isIdle(), 30_000);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public static SplashActivity launch() {
        return launcher().get();
    }

    /** The launcher activity started as the home screen starts it, with its controller. */
    public static org.robolectric.android.controller.ActivityController<SplashActivity> launcher() {
        return Robolectric.buildActivity(SplashActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();
    }

    /** The consent dialog once it shows (within ms), else null. */
    public static DialogFragment consent(FragmentActivity activity, long ms) {
        until(() -> activity.getSupportFragmentManager().findFragmentByTag("AuthorityDialogFragment") != null, ms);
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("AuthorityDialogFragment");
    }

    /** Waits for the activity to start another one and opens that one. */
    public static Activity next(Activity from) {
        Intent[] started = new Intent[1];
        if (!until(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null)) {
            throw new AssertionError(from.getClass().getSimpleName() + " opened no screen");
        }
        try {
            Class<? extends Activity> cls = Class.forName(started[0].getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(cls, started[0]).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The texts of the visible text views, in layout order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.isShown() && view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    public static void screenshot(View view, File file) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
