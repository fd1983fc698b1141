/*
 * Drives each feature through MainActivity under Robolectric. Each test calls start() to launch
 * the activity, takes Fragment1 from the tab host by its tag, presses its views, and then checks
 * the visible effect, the shared preferences or the intent started next. Background work such as
 * the cloud call is awaited with waitFor, which keeps idling the main looper. The shadow WebView
 * never really loads pages, so tests fire the WebViewClient callbacks themselves. Any preference a
 * launch depends on must be written before start().
 */
package com.mitetro.ChineseAmharic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Switch;

import androidx.fragment.app.FragmentTabHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.function.BooleanSupplier;

/** Each of the app's functions, started from MainActivity as a user would. Translate and recommendation need stubs/parse-server. */
@RunWith(RobolectricTestRunner.class)
public class Fragment1Test {
    /**
     * Prefix of every translation URL the fragment loads; the language pair and the encoded text
     * follow it, as in PAGE + "zh-CN/am/" + encoded input.
     */
    private static final String PAGE = "https://translate.google.co.jp/m/translate?hl=ja#";

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The same default preferences the app reads and writes, so tests can seed counters and check
     * saved data.
     */
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
    private MainActivity activity;
    private Fragment1 fragment;

    private void start() {
        // setup() drives create, start, resume and visible, so by the time it returns the tab host
        // has attached the first tab's fragment under the tag "tab1".
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        fragment = (Fragment1) activity.getSupportFragmentManager().findFragmentByTag("tab1");
    }

    /**
     * Works only after start() and while Fragment1's view exists. The cast to T is unchecked, so a
     * wrong expected type fails only where the result is used.
     */
    private <T extends View> T view(int id) {
        return fragment.getView().findViewById(id);
    }

    private EditText result() {
        return view(R.id.resultText1);
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Polls up to 200 times with a 50 ms sleep, about 10 seconds in all. Each round idles the
        // main looper so callbacks posted from background threads can run. The final assert fails
        // the test if the condition never became true.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    private Intent nextStarted() {
        // Takes the next started activity intent off the shadow application. It returns null when
        // nothing was started since the last call, which the ad test relies on.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void startShowsTheTranslatorTab() {
        start();
        FragmentTabHost tabHost = activity.findViewById(android.R.id.tabhost);
        assertEquals(0, tabHost.getCurrentTab());
        assertEquals("tab1", tabHost.getCurrentTabTag());
        assertEquals("Translate", fragment.getArguments().getString("string"));
        assertTrue(((RadioButton) view(R.id.radioButton1)).isChecked());
        assertNotNull(view(R.id.webView1));
    }

    @Test
    public void translateLoadsThePageForEachDirectionAndScript() {
        start();
        ((EditText) view(R.id.originalText)).setText("你好");
        ShadowWebView page = shadowOf((WebView) view(R.id.webView1));
        // Each row holds: is radioButton1 checked, is the switch on, and the expected language
        // path. With radioButton1 the switch makes no difference; with radioButton2 it picks zh-TW
        // when on and zh-CN when off.
        String[][] cases = {{"true", "true", "zh-CN/am/"}, {"true", "false", "zh-CN/am/"},
                {"false", "true", "am/zh-TW/"}, {"false", "false", "am/zh-CN/"}};
        for (String[] c : cases) {
            ((RadioButton) view(Boolean.parseBoolean(c[0]) ? R.id.radioButton1 : R.id.radioButton2)).setChecked(true);
            ((Switch) view(R.id.switch1)).setChecked(Boolean.parseBoolean(c[1]));
            view(R.id.translate).performClick();
            // The tail is the URL-encoded form of the text typed above.
            assertEquals(PAGE + c[2] + "%E4%BD%A0%E5%A5%BD", page.getLastLoadedUrl());
        }
        // The count starts unset at 0 and rises once per translate click, so four clicks give 4.
        assertEquals(4, prefs.getInt("translateCount", 0));
    }

    @Test
    public void translateResultComesFromTheCloudScriptIntoResultText() throws Exception {
        start();
        WebView webView = view(R.id.webView1);
        ShadowWebView page = shadowOf(webView);
        view(R.id.translate).performClick();
        // The shadow WebView loads nothing, so the page-finished callback is fired by hand to set
        // off the cloud request.
        page.getWebViewClient().onPageFinished(webView, page.getLastLoadedUrl());
        // The reply arrives asynchronously; only then does the fragment load a javascript: URL
        // that passes the result box's HTML to the "showHtml" interface.
        waitFor(() -> page.getLastLoadedUrl().startsWith("javascript:"));
        assertEquals("javascript:window.showHtml.showHTML(document.getElementById('result_box').innerHTML);",
                page.getLastLoadedUrl());

        Fragment1.JavaScriptInterface js = (Fragment1.JavaScriptInterface) page.getJavascriptInterface("showHtml");
        // The second call carries other text, but the assertion below shows that only the first
        // delivery reaches the field, with its tags stripped and its spans joined.
        js.showHTML("<span title=\"\">ሰላም</span><wbr><span title=\"\"> ጤና</span>");
        js.showHTML("skipped");
        // Lets UI updates queued on the main looper run before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("ሰላም ጤና", result().getText().toString());
    }

    @Test
    public void failedCloudCallLeavesThePageAsItIs() throws Exception {
        start();
        // Reflection points Parse's static server URL at an unreachable port and cuts the initial
        // retry delay to 1 ms, so the failing request gives up quickly.
        Field server = Class.forName("com.parse.ParseRESTCommand").getDeclaredField("server");
        Method retryDelay = Class.forName("com.parse.ParseRequest").getMethod("setDefaultInitialRetryDelay", long.class);
        server.setAccessible(true);
        retryDelay.setAccessible(true);
        Object parseServer = server.get(null);
        server.set(null, new URL("http://127.0.0.1:1/parse/")); // nothing listens there, as when offline
        retryDelay.invoke(null, 1L);
        try {
            WebView webView = view(R.id.webView1);
            ShadowWebView page = shadowOf(webView);
            view(R.id.translate).performClick();
            page.getWebViewClient().onPageFinished(webView, page.getLastLoadedUrl());
            // Idles for about 2 seconds (40 × 50 ms), giving the failing call time to finish.
            for (int i = 0; i < 40; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // The page is still the translate URL, so no javascript: load followed the failure.
            assertTrue(page.getLastLoadedUrl().startsWith(PAGE));
        } finally {
            // Puts the static state back so later tests in the same JVM reach the real server,
            // with a retry delay of 1000 ms.
            server.set(null, parseServer);
            retryDelay.invoke(null, 1000L);
        }
    }

    @Test
    public void copyPutsTheResultOnTheClipboardInRed() {
        start();
        result().setText("ሰላም");
        view(R.id.copy1).performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("ሰላም", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // Red text marks a copy.
        assertEquals(Color.RED, result().getCurrentTextColor());
    }

    @Test
    public void speakReadsTheResultInGreen() {
        start();
        result().setText("ሰላም");
        view(R.id.voice1).performClick();
        assertEquals("ሰላም", shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());
        // Opaque green text (alpha FF) marks speech.
        assertEquals(0xFF23CE34, result().getCurrentTextColor());
    }

    @Test
    public void deleteClearsBothFields() {
        start();
        ((EditText) view(R.id.originalText)).setText("你好");
        result().setText("ሰላም");
        view(R.id.delete).performClick();
        assertEquals("", ((EditText) view(R.id.originalText)).getText().toString());
        assertEquals("", result().getText().toString());
    }

    @Test
    public void saveAppendsThePairAndShowsItOnTheSavedTab() {
        start();
        ((EditText) view(R.id.originalText)).setText("你好");
        result().setText("ሰላም");
        view(R.id.save1).performClick();
        FragmentTabHost tabHost = activity.findViewById(android.R.id.tabhost);
        // A switch to tab 1 follows saving (checked below), so tab 0 is selected again to type the
        // second pair into the translator.
        tabHost.setCurrentTab(0);
        ((EditText) view(R.id.originalText)).setText("谢谢");
        result().setText("");
        view(R.id.save1).performClick();
        // Pairs are appended tab-separated. The empty result is stored as the text "null", and
        // Fragment2 later shows it that way.
        assertEquals("你好\tሰላም\t谢谢\tnull", prefs.getString("StringItem", null));

        // Idling completes the pending tab switch, so Fragment2 builds its list from the
        // preferences just written.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, tabHost.getCurrentTab());
        ListView list = (ListView) activity.getSupportFragmentManager().findFragmentByTag("tab2").getView();
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("谢谢\nnull", list.getAdapter().getItem(1));
    }

    @Test
    public void switchToastsTheScript() {
        start();
        ((Switch) view(R.id.switch1)).setChecked(true);
        // Turning the switch on toasts the traditional-script text, and turning it off toasts the
        // simplified one.
        assertEquals(app.getString(R.string.TraditionalText), ShadowToast.getTextOfLatestToast());
        ((Switch) view(R.id.switch1)).setChecked(false);
        assertEquals(app.getString(R.string.SimplifiedText), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void fabOpensThePrivacyPolicy() {
        start();
        view(R.id.fab).performClick();
        assertEquals(PrivacyPolicy.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void everyFifthCopyOrSpeakOpensTheOwnAd() {
        start();
        // From 3, one copy starts nothing and a second opens the ad; from 9, a single speak does.
        // This fits a shared count that rises per action, with the ad firing at 5 and 10.
        prefs.edit().putInt("translateCount", 3).commit();
        view(R.id.copy1).performClick();
        assertNull(nextStarted());
        view(R.id.copy1).performClick();
        assertEquals(OriginalAdController.class.getName(), nextStarted().getComponent().getClassName());
        prefs.edit().putInt("translateCount", 9).commit();
        view(R.id.voice1).performClick();
        assertEquals(OriginalAdController.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void pageErrorToastsWifi() {
        start();
        WebView webView = view(R.id.webView1);
        // The error callback is called directly with a host-lookup error, as a failed load would
        // trigger it.
        shadowOf(webView).getWebViewClient().onReceivedError(webView, WebViewClient.ERROR_HOST_LOOKUP, "offline", PAGE);
        assertEquals("Error!!! You need Wi-Fi(^^)", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void reloadWebViewSchedulesARestart() {
        start();
        // The second argument is 0. The restart is checked through the scheduled alarm's pending
        // intent instead of waiting for the alarm to fire.
        fragment.reloadWebView(activity, 0);
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        Intent restart = shadowOf(shadowOf(alarms).getNextScheduledAlarm().operation).getSavedIntent();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
    }

    @Test
    public void everyFifthStartRecommendsTheUpdate() throws Exception {
        // Written before start() so this launch reads 4 and counts as the fifth start.
        prefs.edit().putInt("START", 4).commit();
        start();
        // The dialog is shown asynchronously, so the test polls for it.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The positive button leads to a VIEW intent for a store listing, checked below.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent store = nextStarted();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=net.p4p.sevenmin.free", store.getDataString());
    }
}
