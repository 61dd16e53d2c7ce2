/*
 * Tests the app's in-app web pages under Robolectric, reaching them through the full start path:
 * launcher, consent, first start, then a shelf announcement or a mine panel entry. Helpers find
 * views by exact text and read the WebView's shadow for its loaded URL, its clients and the
 * decoObject JavaScript interface. They also fetch a page's HTML over HTTP to check which bridge
 * calls its script makes. The tests then call the bridge methods, the file chooser and the
 * download listener directly. After each test the ad status goes back to null and AppRun.settle
 * runs, so an ad status set by one test does not carry over.
 */
package com.nortatix.mmydreader;

import static com.nortatix.mmydreader.AppRun.consent;
import static com.nortatix.mmydreader.AppRun.launch;
import static com.nortatix.mmydreader.AppRun.next;
import static com.nortatix.mmydreader.AppRun.until;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.nortatix.mmydreader.eventbus.WebPageRefresh;
import com.nortatix.mmydreader.net.Phpcallback;
import com.nortatix.mmydreader.ui.activity.MainActivity;
import com.nortatix.mmydreader.ui.activity.SplashActivity;
import com.nortatix.mmydreader.ui.activity.WebViewActivity;
import com.nortatix.mmydreader.ui.view.MarqueeTextView;
import com.nortatix.mmydreader.utils.FileManager;
import com.nortatix.mmydreader.utils.webUtils.DemoWebViewClient;
import com.nortatix.mmydreader.utils.webUtils.MyWebChromeClient;
import com.nortatix.mmydreader.utils.webUtils.MyWebViewDownLoadListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's web pages: a shelf announcement and a mine panel entry open them in WebViewActivity,
 * their scripts reach the app through window.decoObject, a page's file input and download links.
 */
@RunWith(RobolectricTestRunner.class)
public class WebPageTest {
    /**
     * Title of the announcement that opens the event page, and also the title the page's top bar
     * must show.
     */
    private static final String EVENT_PAGE = "读书月活动：看书领书币";

    @After
    public void resetServer() {
        AppRun.server().setAdStatus(null);
        AppRun.settle();
    }

    /** From the launcher through consent and the first start to the main screen. */
    private static MainActivity main() {
        AppRun.server();
        SplashActivity splash = launch();
        consent(splash, 5000).getView().findViewById(R.id.access_permission_go_on).performClick();
        Activity first = next(splash);
        first.findViewById(R.id.activity_first_start_btn).performClick();
        return (MainActivity) next(first);
    }

    /** Taps the shelf's announcement with this title once the marquee shows it. */
    private static void tapAnnouncement(MainActivity main, String title) {
        // A one-element array lets the lambda store the view it found, since a captured local has
        // to be effectively final.
        MarqueeTextView[] marquee = new MarqueeTextView[1];
        assertTrue(until(() -> {
            marquee[0] = find(main.getWindow().getDecorView(), MarqueeTextView.class, title);
            // While the title is not found, each try moves the main looper on by 500 ms so the
            // marquee can turn to its next announcement.
            if (marquee[0] == null) {
                // The marquee shows each announcement for 3 seconds.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            }
            return marquee[0] != null;
        }));
        marquee[0].performClick();
    }

    /** The event page, opened from the shelf announcement. */
    private static WebViewActivity eventPage() {
        MainActivity main = main();
        tapAnnouncement(main, EVENT_PAGE);
        return (WebViewActivity) next(main);
    }

    /**
     * Depth-first search for the first shown view of the given type whose text equals text
     * exactly; it returns null when nothing matches. A view that matches the type is cast to
     * TextView to read its text, so type should be TextView or a subclass of it.
     */
    private static <T extends View> T find(View view, Class<T> type, String text) {
        // isShown is false for a view that is hidden itself or sits under a hidden parent, so such
        // copies of the text never match.
        if (type.isInstance(view) && view.isShown() && text.equals(((TextView) view).getText().toString())) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Scrolls the lists on show to their ends (the panel's last entries are below the screen). */
    private static void scrollToEnd(View view) {
        // A shown RecyclerView with an adapter is scrolled to its last position and its children
        // are not visited. Any other ViewGroup, including a hidden RecyclerView, is searched child
        // by child.
        if (view instanceof RecyclerView && view.isShown() && ((RecyclerView) view).getAdapter() != null) {
            ((RecyclerView) view).scrollToPosition(((RecyclerView) view).getAdapter().getItemCount() - 1);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                scrollToEnd(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    private static WebView webView(Activity page) {
        return page.findViewById(R.id.activity_webview);
    }

    private static Phpcallback bridge(Activity page) {
        // The page's script reaches this object as window.decoObject. The shadow returns what was
        // registered under that name, cast to the app's Phpcallback.
        return (Phpcallback) shadowOf(webView(page)).getJavascriptInterface("decoObject");
    }

    private static String title(Activity page) {
        return ((TextView) page.findViewById(R.id.public_sns_topbar_title)).getText().toString();
    }

    /**
     * Fetches the page as UTF-8 after checking that the response is HTML, so tests can assert
     * which decoObject calls the page's script contains.
     */
    private static String get(String url) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        assertTrue(c.getContentType().startsWith("text/html"));
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), "UTF-8");
        }
    }

    /** The page's file input asks for a picture; the storage permission isn't granted yet. */
    private static List<Uri[]> chooseFile(WebViewActivity page) {
        // Each answer the file input's callback receives is added to this list. A test that sees a
        // null entry knows the input was answered with nothing.
        List<Uri[]> answers = new ArrayList<>();
        ValueCallback<Uri[]> input = answers::add;
        MyWebChromeClient chrome = (MyWebChromeClient) shadowOf(webView(page)).getWebChromeClient();
        // Returning true means the client keeps the callback and will answer it later.
        assertTrue(chrome.onShowFileChooser(webView(page), input, null));
        // The client first shows a dialog tagged CameraPermission. Its go-on button leads to the
        // system permission request this helper waits for.
        assertTrue(until(() -> page.getSupportFragmentManager().findFragmentByTag("CameraPermission") != null));
        DialogFragment dialog = (DialogFragment) page.getSupportFragmentManager().findFragmentByTag("CameraPermission");
        dialog.getView().findViewById(R.id.camera_permission_go_on).performClick();
        assertTrue(until(() -> shadowOf(page).getLastRequestedPermission() != null));
        return answers;
    }

    private static void answerPermission(WebViewActivity page, int result) {
        // Checks that only READ_EXTERNAL_STORAGE was asked for, then reports the result with the
        // same request code. On a grant the permission is also recorded on the shadow, so later
        // permission checks see it.
        ShadowActivity.PermissionsRequest request = shadowOf(page).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, request.requestedPermissions);
        if (result == PackageManager.PERMISSION_GRANTED) {
            shadowOf(page).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        page.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{result});
        // Idling the main looper lets work posted by the result handler run before the caller
        // checks the answers.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static class RefreshListener {
        int count;

        @Subscribe
        public void onRefresh(WebPageRefresh refresh) {
            count++;
        }
    }

    @Test
    public void announcementOpensItsPageAndBackWalksThePageHistory() throws Exception {
        WebViewActivity page = eventPage();
        WebView web = webView(page);
        ShadowWebView shadow = shadowOf(web);
        String url = shadow.getLastLoadedUrl();
        assertTrue(url, url.endsWith("/pages/reading-month.html"));
        assertTrue(get(url).contains("decoObject.watch"));
        assertEquals(EVENT_PAGE, title(page));
        assertTrue(shadow.getWebViewClient() instanceof DemoWebViewClient);
        assertTrue(shadow.getWebChromeClient() instanceof MyWebChromeClient);
        assertTrue(shadow.getDownloadListener() instanceof MyWebViewDownLoadListener);
        assertTrue(web.getSettings().getJavaScriptEnabled());
        assertNotNull(bridge(page));

        // A link in the page stays in the view and goes into its history; back returns to the
        // page, and back again closes the screen.
        String rules = url.replace("reading-month.html", "help.html");
        // A false return means the WebView loads the link itself instead of handing it elsewhere.
        assertFalse(shadow.getWebViewClient().shouldOverrideUrlLoading(web, rules));
        // The history is filled by hand with the event page and then the help page, so a single
        // back step should land on the event page.
        shadow.pushEntryToHistory(url);
        shadow.pushEntryToHistory(rules);
        // The top bar's back arrow steps back in the WebView while it has history, instead of
        // closing the screen.
        page.findViewById(R.id.public_sns_topbar_back_img).performClick();
        assertEquals(url, web.getUrl());
        assertFalse(page.isFinishing());
        page.onBackPressed();
        assertTrue(page.isFinishing());
    }

    @Test
    public void minePanelEntryOpensItsPage() throws Exception {
        MainActivity main = main();
        main.findViewById(R.id.activity_main_mine).performClick();
        TextView[] entry = new TextView[1];
        // Each try first scrolls every shown list to its end, since the entry sits below the
        // screen, and then looks for the entry's text.
        assertTrue(until(() -> {
            scrollToEnd(main.getWindow().getDecorView());
            return (entry[0] = find(main.getWindow().getDecorView(), TextView.class, "帮助中心")) != null;
        }));
        View item = entry[0];
        // The label itself has no click listener, so the climb goes up to the nearest ancestor
        // that handles taps.
        while (!item.hasOnClickListeners()) {
            item = (View) item.getParent();
        }
        item.performClick();
        Activity page = next(main);
        assertTrue(page instanceof WebViewActivity);
        assertEquals("帮助中心", title(page));
        String url = shadowOf(webView(page)).getLastLoadedUrl();
        assertTrue(url, url.endsWith("/pages/help.html"));
        assertTrue(get(url).contains("decoObject.gopubfeedback"));
    }

    @Test
    public void browserAnnouncementOpensThePageOutside() {
        MainActivity main = main();
        tapAnnouncement(main, "在浏览器中打开帮助中心");
        Activity page = next(main);
        // The activity opened by this announcement starts an ACTION_VIEW intent for the help page
        // and finishes itself.
        Intent browser = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertTrue(browser.getDataString().endsWith("/pages/help.html"));
        assertTrue(page.isFinishing());
    }

    @Test
    public void bridgeMethodsDoWhatThePageAsks() throws Exception {
        // Ad status 1 holds for this test only, because the After method sets it back to null.
        AppRun.server().setAdStatus(1);
        WebViewActivity page = eventPage();
        Phpcallback js = bridge(page);
        ShadowWebView shadow = shadowOf(webView(page));

        // Every bridge method takes one JSON string. copy puts its copy field on the clipboard and
        // shows the copied toast.
        js.copy("{\"copy\":\"MMYD2026\"}");
        // Idling the main looper lets posted work, such as the toast, run before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        ClipboardManager clipboard = (ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("MMYD2026", clipboard.getText().toString());
        assertEquals(page.getString(R.string.AboutActivity_yetcopy), ShadowToast.getTextOfLatestToast());

        // The poster the page drew, as its canvas hands it over.
        Bitmap poster = Bitmap.createBitmap(20, 12, Bitmap.Config.ARGB_8888);
        poster.eraseColor(Color.RED);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        poster.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        // Counting the image folder before and after the share shows that share wrote exactly one
        // file.
        File images = new File(FileManager.getImgs());
        int before = images.list().length;
        // The picture is sent as a base64 data URL encoded with NO_WRAP, so no line breaks end up
        // inside the JSON string. The saved file is decoded and checked by its width of 20.
        js.share("{\"image\":\"data:image/jpeg;base64," + Base64.encodeToString(jpeg.toByteArray(), Base64.NO_WRAP) + "\"}");
        File[] saved = images.listFiles();
        assertEquals(before + 1, saved.length);
        Bitmap image = BitmapFactory.decodeFile(saved[saved.length - 1].getPath());
        assertEquals(20, image.getWidth());

        String rules = shadow.getLastLoadedUrl().replace("reading-month.html", "help.html");
        // webview opens another WebViewActivity with the given URL and uses the JSON title as its
        // top bar title.
        js.webview("{\"url\":\"" + rules + "\",\"title\":\"活动规则\"}");
        Activity other = next(page);
        assertTrue(other instanceof WebViewActivity);
        assertEquals("活动规则", title(other));
        assertEquals(rules, shadowOf(webView(other)).getLastLoadedUrl());

        // The reward video plays (ad SDK stand-in) and the page hears of it.
        js.watch("{\"type\":\"reading_month\"}");
        // The script call arrives later than the watch call, so it is polled. It must be
        // watchCallback with the same type string that watch was given.
        assertTrue(until(() -> "javascript:watchCallback('reading_month')".equals(shadow.getLastEvaluatedJavascript())));

        // These only log (gopubfeedback does nothing): no screen opens, the page stays.
        js.login("");
        js.gohome("");
        js.mine("");
        js.gopubfeedback("");
        shadowOf(Looper.getMainLooper()).idle();
        // A null here means none of these four calls started an activity.
        assertNull(shadowOf(page).getNextStartedActivity());
        assertFalse(page.isFinishing());

        // material finishes the page and posts one WebPageRefresh. The listener is unregistered in
        // finally so it does not stay on the bus even if the call throws.
        RefreshListener listener = new RefreshListener();
        EventBus.getDefault().register(listener);
        try {
            js.material("");
        } finally {
            EventBus.getDefault().unregister(listener);
        }
        assertTrue(page.isFinishing());
        assertEquals(1, listener.count);
    }

    @Test
    public void watchWithoutAVerifiedRewardCallsNoCallback() {
        // The video is skipped before its end: no reward, and the page is not called back.
        TTRewardVideoAd.setWatchedToEnd(false);
        // Setting watched-to-end to false makes the video report that it was not watched to the
        // end. It is set back to true after the wait, before the assertion.
        WebViewActivity page = eventPage();
        bridge(page).watch("{\"type\":\"reading_month\"}");
        // The condition is never true, so this gives any callback up to 2000 ms to arrive before
        // the test checks that none did.
        until(() -> false, 2000);
        TTRewardVideoAd.setWatchedToEnd(true);
        assertNull(shadowOf(webView(page)).getLastEvaluatedJavascript());
    }

    @Test
    public void copyWithEmptyTextEmptiesTheClipboard() {
        WebViewActivity page = eventPage();
        ClipboardManager clipboard = (ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard is seeded first, so the check shows that an empty copy replaces the
        // earlier text rather than leaving it.
        clipboard.setText("earlier");
        bridge(page).copy("{\"copy\":\"\"}");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", clipboard.getText().toString());
        assertEquals(page.getString(R.string.AboutActivity_yetcopy), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void fileInputGetsThePictureChosenAfterThePermission() {
        WebViewActivity page = eventPage();
        List<Uri[]> answers = chooseFile(page);
        answerPermission(page, PackageManager.PERMISSION_GRANTED);
        ShadowActivity.IntentForResult chooser = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(1, chooser.requestCode);
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());
        Intent gallery = chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/*", gallery.getType());

        Uri picture = Uri.parse("content://media/external/images/media/7");
        shadowOf(page).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(picture));
        assertEquals(1, answers.size());
        assertArrayEquals(new Uri[]{picture}, answers.get(0));
    }

    @Test
    public void fileInputIsAnsweredWithNothingWhenThePermissionIsRefused() {
        WebViewActivity page = eventPage();
        List<Uri[]> answers = chooseFile(page);
        answerPermission(page, PackageManager.PERMISSION_DENIED);
        // When the permission is refused, the callback gets exactly one null answer. The loop then
        // drains every started activity to show that no chooser was opened.
        assertEquals(1, answers.size());
        assertNull(answers.get(0));
        Intent started;
        while ((started = shadowOf(page).getNextStartedActivity()) != null) {
            assertNotEquals(Intent.ACTION_CHOOSER, started.getAction());
        }
    }

    @Test
    public void downloadLinkGoesToTheBrowser() {
        WebViewActivity page = eventPage();
        String file = shadowOf(webView(page)).getLastLoadedUrl().replace("reading-month.html", "reading-list.txt");
        // Calls the download listener the way a WebView would for an attachment. The listener must
        // hand the exact URL to an ACTION_VIEW intent.
        shadowOf(webView(page)).getDownloadListener().onDownloadStart(file, "Mozilla/5.0",
                "attachment; filename=\"reading-list.txt\"", "application/octet-stream", 60);
        Intent browser = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(file, browser.getDataString());
    }
}
