/*
 * A Chinese–Amharic translation tab that loads the user's text into a hidden WebView translate
 * page and shows the returned text in an editable result field. It can also copy, speak, clear and
 * save the result, and it shows ads. Control starts in onCreateView, which wires every button to
 * onClick and starts the ad SDKs unless the build's is_paid flag is set. After each page load,
 * WebViewClientSample asks a Parse cloud function for result markup and feeds it back into the
 * page as JavaScript, which calls JavaScriptInterface.showHTML to fill the result field on the
 * handler's thread. The translate, copy and speak actions share one "translateCount" preference,
 * and its value modulo 5 or 10 decides when an ad screen appears.
 */
package com.mitetro.ChineseAmharic;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Switch;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTabHost;

import com.applovin.adview.AppLovinAdView;
import com.applovin.adview.AppLovinIncentivizedInterstitial;
import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.adview.AppLovinInterstitialAdDialog;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkUtils;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.ixidev.gdpr.GDPRChecker;
import com.parse.FindCallback;
import com.parse.FunctionCallback;
import com.parse.ParseCloud;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * One fragment acts as the click listener for every button, the radio-group and switch listener,
 * and the TextToSpeech init callback, so each callback tells its sources apart by view id or by
 * parameter type.
 */
public class Fragment1 extends Fragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener,CompoundButton.OnCheckedChangeListener,TextToSpeech.OnInitListener {
    /**
     * Set to true by each showHTML call from the page bridge and only logged in this fragment.
     */
    boolean _isLoaded;
    View _tabView;
    private Button button;
    private Button delete;
    private RadioButton radioButton1;
    private RadioButton radioButton2;
    private RadioGroup rg;
    private Switch sw;
    private Button copy1;
    private Button buttonSpeech;
    private Button buttonSpeech2;
    private Button saveButton1;
    Thread thread;
    /**
     * Counts showHTML calls so that only odd-numbered calls (1st, 3rd, 5th …) write to the result
     * field.
     */
    private int showHtmlCount = 0;
    private WebView mWebView;
    /**
     * Used by showHTML to hand the result text from the bridge thread over to the thread this
     * handler was created on, where the EditText is updated.
     */
    final Handler handler = new Handler();
    private ProgressDialog progressDialog;
    private AdView mAdView;
    private InterstitialAd interstitial;
    private EditText originalText;
    private TextToSpeech tts;
    private Locale locale;
    final Intent intent = new Intent();
    private AppLovinAd loadedAd;
    private FirebaseAnalytics mFirebaseAnalytics;

    /**
     * AppLovin rewarded-style interstitial, created and preloaded only in builds where is_paid is
     * false.
     */
    private AppLovinIncentivizedInterstitial myIncent;

    /**
     * Requires an arguments bundle, because getArguments() is dereferenced directly. The
     * TextToSpeech engine is created here with this fragment as its init listener, so onInit runs
     * later and asynchronously.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //fragmentの引数（文字列）にアクセス(:^)
        String arg = getArguments().getString("string");

        //TextToSpeechインスタンス化,ttsOnInitにて初期化-speechText-inner-classes
        tts = new TextToSpeech(getActivity(), this);
    }

    /**
     * Releases the speech engine created in onCreate before the fragment is torn down.
     */
    @Override
    public void onDestroy() {
        tts.shutdown();
        super.onDestroy();
    }

    /**
     * Inflates the tab, registers this fragment for each control, and sets up the WebView bridge.
     * It also loads ads for builds where is_paid is false and runs the "recommend" check. The
     * returned view is kept in _tabView, which the other methods use for every later findViewById.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        _tabView =
                inflater.inflate(R.layout.fragment_tab_host_fragment_1, null);
        copy1 = (Button) _tabView.findViewById(R.id.copy1);
        copy1.setOnClickListener(this);

        buttonSpeech = (Button)_tabView.findViewById(R.id.voice1);
        buttonSpeech.setOnClickListener(this);

        originalText = (EditText)_tabView.findViewById(R.id.originalText);
        saveButton1 = (Button) _tabView.findViewById(R.id.save1);
        saveButton1.setOnClickListener(this);
        button = (Button) _tabView.findViewById(R.id.translate);
        button.setOnClickListener(this);
        sw = (Switch)_tabView.findViewById(R.id.switch1);
        sw.setOnCheckedChangeListener(this);
        delete = (Button) _tabView.findViewById(R.id.delete);
        delete.setOnClickListener(this);

        rg = (RadioGroup) _tabView.findViewById(R.id.RadioGroup);
        rg.setOnCheckedChangeListener(this);
        radioButton1 = (RadioButton) _tabView.findViewById(R.id.radioButton1);
        radioButton2 = (RadioButton) _tabView.findViewById(R.id.radioButton2);

        // JavaScript must be on, because results come back through javascript: URLs that call the
        // bridge.
        mWebView = (WebView) _tabView.findViewById(R.id.webView1);
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        // The name "showHtml" must match window.showHtml in the URL built by onPageFinished; if
        // either side is renamed, no result ever arrives.
        mWebView.addJavascriptInterface(new JavaScriptInterface(), "showHtml");
        mWebView.setWebViewClient(new WebViewClientSample());

         /*--------------googleAds---*/
        mAdView = (AdView)_tabView.findViewById(R.id.adView);
        // 無料版（フレーバー）・有料版（フレーバー）間での表示切替はres/values/bool.xmlによって行う
        AdRequest.Builder adRequestBuilder = new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");

        // When the consent check asks for non-personalized ads, the "npa" = "1" extra is attached
        // to the AdMob banner request.
        if (GDPRChecker.getRequest() == GDPRChecker.Request.NON_PERSONALIZED) {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            adRequestBuilder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
        }

        Resources res = Fragment1.this.getResources();
        final boolean isPaid = res.getBoolean(R.bool.is_paid);
        final boolean isHuawei = res.getBoolean(R.bool.is_huawei);
        // Each ad path is skipped when is_paid is true, so createInterstitial leaves interstitial
        // null in those builds.
        if (!isPaid) {
            mAdView.loadAd(adRequestBuilder.build());
            createInterstitial();
            initializeAdSDKs();
            loadInterstitialAd();
            myIncent = AppLovinIncentivizedInterstitial.create( getActivity() );
            myIncent.preload( null );
        }
        /*-------------------------*/

        /*------Huawaei------*/
        if (isHuawei) {
            // Builds where is_huawei is true skip the Parse query and go straight to showUpdate,
            // which still shows the dialog only on every fifth call.
            Fragment1.this.showUpdate();
        } else {
            /*---------Parse----*/
            ParseQuery<ParseObject> query = ParseQuery.getQuery("Number");
            // The dialog is offered only when exactly one "Number" row has string ==
            // "downloadParse". Zero rows, two or more rows, or a query error show nothing.
            query.whereEqualTo("string", "downloadParse");
            query.findInBackground(new FindCallback<ParseObject>() {
                @Override
                public void done(List<ParseObject> scoreList, ParseException e) {
                    if (e == null) {
                        //データの取得に成功した場合の処理
                        Log.d("score", "Retrieved " + scoreList.size() + " scores");
                        if (scoreList.size() == 1) {
                            Fragment1.this.showUpdate();
                        }
                    } else {
                        //データの取得に失敗した場合の処理
                        Log.d("score", "Error: " + e.getMessage());
                    }
                }
            });
        }
         /*----------------------*/
        FloatingActionButton FAB  = (FloatingActionButton)_tabView.findViewById(R.id.fab);
        // The floating button opens the privacy policy screen.
        FAB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                System.out.println("fab----push");
                Intent intent = new Intent(getActivity(), PrivacyPolicy.class);
                startActivity(intent);
            }
        });


        //Obtain the FirebaseAnalytics instance.//
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());

        return _tabView;
    }

    /**
     * Runs only while interstitial is null, so calling it again does not create a second ad
     * object. The listener reloads an ad each time one is closed, so the next isLoaded() check can
     * pass.
     */
    public void createInterstitial (){
        if (interstitial == null ) {
            Log.d("admob","showInterstitial2");
            AdRequest adRequest = new AdRequest.Builder().build();
            // インタースティシャルをインスタンス化
            String ad_unit_id = getString(R.string.interstitialID);
            interstitial = new InterstitialAd(getActivity());
            interstitial.setAdUnitId(ad_unit_id);
            interstitial.loadAd(adRequest);

            interstitial.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    requestNewInterstitial(); // 閉じた後に次の広告を読み込む
                }
            }); }
    }

    /**
     * Requires createInterstitial to have run first, because interstitial is dereferenced without
     * a null check.
     */
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB") // テスト端末
                .build();
        interstitial.loadAd(adRequest);
    }

    /**
     * Shows the AdMob interstitial only if is_paid is false and an ad has finished loading.
     * Otherwise it returns quietly, with no retry.
     */
    private void displayInterstitial() {
        // 有料版（flavor "paid"）はそもそも広告読み込みを行わないので
        // 実機で動作チェックをする時のみ下記の判定処理を一時的に外すといい
        Resources res = Fragment1.this.getResources();
        if (!res.getBoolean(R.bool.is_paid)) {
            Log.d("admob","showInterstitial1");
            //インタースティシャル広告が読み込まれて無ければ、処理を抜ける
            if (!interstitial.isLoaded()) {
                return; }

            //インタースティシャル広告を表示
            interstitial.show();
        }
    }

    /**
     * Schedules MainActivity to start about 1 ms from now through an RTC alarm. The launch comes
     * from the system alarm, not from a direct startActivity call.
     */
    public void reloadWebView(Context context,int index) {
        Intent restartIntent = new Intent(context, MainActivity.class);
        PendingIntent intent = PendingIntent.getActivity(context, 0, restartIntent, Intent.FLAG_ACTIVITY_NEW_TASK);
        AlarmManager mgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 1, intent);
        Log.d("reloadWebView", "reloadWebView");
    }

    /**
     * Dispatches on the clicked view's id. Translate, copy and speak each add 1 to the shared
     * "translateCount" preference (copy and speak only when is_paid is false), so the ad
     * thresholds below count all three actions together.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.translate:
                Log.v("onClick", "TRANSLATE");
                Toast toast = Toast.makeText(getActivity(), "Loading...(^^)", Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();

                // The raw text is logged to Firebase before encoding, then Uri.encode makes it
                // safe to put after the '#' of the URL. For example, "你好 a" becomes
                // "%E4%BD%A0%E5%A5%BD%20a".
                String text = ((EditText)_tabView.findViewById(R.id.originalText)).getText().toString();

                ///Firebase///////.
                String locale = Locale.getDefault().getLanguage();
                String bundleid= getClass().getPackage().getName();
                Bundle bundle = new Bundle();
                bundle.putString("translator",text);
                bundle.putString("bundleid",bundleid);
                bundle.putString("language",locale);
                // Sends the typed text, the package name and the device language as a
                // "translateButton" analytics event.
                mFirebaseAnalytics.logEvent("translateButton",bundle);
                //////////////////////

                text = Uri.encode(text);
                radioButton1 = (RadioButton) _tabView.findViewById(R.id.radioButton1);
                // radioButton1 checked selects source zh-CN and target am. Unchecked selects
                // source am, with the switch choosing target zh-TW (on) or zh-CN (off).
                if(radioButton1.isChecked() == true && sw.isChecked() == true)
                {
                    Log.v("Chinese-Khmer", "繁体字");
                    for (int i = 1; i <= 2; i++) {
                        mWebView.loadUrl(String.format("https://translate.google.co.jp/m/translate?hl=ja#zh-CN/am/%s", text));
                        mWebView.loadUrl(String.format("https://translate.google.co.jp/m/translate?hl=ja#zh-CN/am/%s", text));
                    }
                }
                else if(radioButton1.isChecked() == true && sw.isChecked() == false)
                {
                    Log.v("Chinese-Khmer", "簡体字");
                    for (int i = 1; i <= 2; i++) {
                        mWebView.loadUrl(String.format("https://translate.google.co.jp/m/translate?hl=ja#zh-CN/am/%s", text));
                        mWebView.loadUrl(String.format("https://translate.google.co.jp/m/translate?hl=ja#zh-CN/am/%s", text));
                    }
                }
                else if(radioButton1.isChecked()== false && sw.isChecked() == true)
                {
                    for (int i = 1; i <= 2; i++) {
                        Log.v("Khmer-Chinese", "繁体字");
                        mWebView.loadUrl(String.format("https://translate.google.co.jp/m/translate?hl=ja#am/zh-TW/%s", text));
                        mWebView.loadUrl(String.format("https://translate.google.co.jp/m/translate?hl=ja#am/zh-TW/%s", text));
                    }
                }
                else if(radioButton1.isChecked()== false && sw.isChecked() == false)
                {
                    for (int i = 1; i <= 2; i++) {
                        Log.v("Khmer-Chinese", "簡体字");
                        mWebView.loadUrl(String.format("https://translate.google.co.jp/m/translate?hl=ja#am/zh-CN/%s", text));
                        mWebView.loadUrl(String.format("https://translate.google.co.jp/m/translate?hl=ja#am/zh-CN/%s", text));
                    }
                }
                // Hides the soft keyboard after a translate.
                final InputMethodManager inputManager = (InputMethodManager ) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);

                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
                // apply() updates the in-memory preferences at once, so the getInt just after it
                // already sees count+1.
                int count = prefs.getInt("translateCount",0);
                prefs.edit().putInt("translateCount",count+1).apply();

                int translateCount = prefs.getInt("translateCount",0);
                Resources res = Fragment1.this.getResources();
                final boolean isHuawei = res.getBoolean(R.bool.is_huawei);

                // In is_huawei builds the AdMob interstitial is tried on every 5th count. For
                // example, 9 becomes 10 and 10 % 5 == 0, so it is tried.
                if (isHuawei) {
                    System.out.println("判定-HUAWEI");
                    if (translateCount % 5 == 0){
                        displayInterstitial();
                    }

                } else {
                    System.out.println("判定-PLAYSTORE");
                    // In other builds the AppLovin interstitial is shown on every 10th count when
                    // is_paid is false. Starting from 9, this translate makes 10 and the ad shows;
                    // starting from 14 it makes 15, and nothing shows.
                    if (translateCount % 10 == 0 && (!res.getBoolean(R.bool.is_paid))) {
                        showInterstitialAd();
                    }
                }


                break;

            // Copy turns the result text red to mark that it was copied, then puts it on the
            // clipboard.
            case R.id.copy1:

                Log.v("onClick", "Copy1");
                EditText e = (EditText) _tabView.findViewById(R.id.resultText1);
                String copy = e.getText().toString();
// 文字色をセットする
                e.setTextColor(Color.RED);
// 文字列をクリップボードへコピーする
                ClipboardManager cbm = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                // The clip label is the literal "%s". Only the second argument, the result text,
                // is the copied content.
                cbm.setPrimaryClip(ClipData.newPlainText("%s", copy));

                if (!getResources().getBoolean(R.bool.is_paid)) {
                    SharedPreferences prefs3 = PreferenceManager.getDefaultSharedPreferences(getActivity());
                    int count3 = prefs3.getInt("translateCount",0);
                    prefs3.edit().putInt("translateCount",count3+1).apply();
                    int count4 = prefs3.getInt("translateCount",0);
                    // When the count is a multiple of 5, the OriginalAdController screen opens.
                    // For example, 4 becomes 5 and the screen starts.
                    if(count4%5==0) {
                        Intent i = new Intent(getActivity(), OriginalAdController.class);
                        startActivity(i);
                    }
                }
                break;

            // Clears both the source and result fields without touching saved history or the
            // counters.
            case R.id.delete:
                Log.v("onClick", "DELETE");
                ((EditText) _tabView.findViewById(R.id.originalText)).setText("");
                ((EditText) _tabView.findViewById(R.id.resultText1)).setText("");
                break;

            case R.id.save1:

                EditText saveText1 = (EditText)_tabView.findViewById(R.id.originalText);
                EditText saveText2 = (EditText)_tabView.findViewById(R.id.resultText1);

                String text2 = saveText2.getText().toString();
                // An empty result is replaced by the text "null", both in the field and in the
                // saved pair.
                if (saveText2.getText().toString().equals("")){
                    text2 = "null";
                    saveText2.setText(text2);
                    }
                String str1 = saveText1.getText().toString();
                String str2 = saveText2.getText().toString();
                // Adds the source and result as two more tab-separated items to the "StringItem"
                // history string.
                saveArray(new String[]{str1, str2}, "StringItem");

      /*--タブ切替(1→2)　Item--------------------*/
                FragmentTabHost mTabHost = (FragmentTabHost) getActivity().findViewById(android.R.id.tabhost);
                // Switches the host's tab strip to index 1 after saving, then tries the AdMob
                // interstitial.
                mTabHost.setCurrentTab(1);
                displayInterstitial();
                break;
        /*----------------------------------*/


        case R.id.voice1:
            // The language is set again before each speak, so it follows the current radio choice
            // rather than only the choice seen in onInit. The result text turns green while it is
            // spoken.
            callLocale();
            ((EditText)_tabView.findViewById(R.id.resultText1)).setTextColor(0xFF23CE34);
            speechText(((EditText)_tabView.findViewById(R.id.resultText1)).getText().toString());

            if (!getResources().getBoolean(R.bool.is_paid)) {
                SharedPreferences prefs2 = PreferenceManager.getDefaultSharedPreferences(getActivity());
                int count2 = prefs2.getInt("translateCount",0);
                // commit() writes synchronously here, but the next read would see count+1 either
                // way. A multiple of 5 opens the OriginalAdController screen, as it does for copy.
                prefs2.edit().putInt("translateCount",count2+1).commit();
                int count_ = prefs2.getInt("translateCount",0);
                if (count_%5==0) {
                    Intent i = new Intent(getActivity(), OriginalAdController.class);
                    startActivity(i);
                }
            }
            break;
    }
}

    /**
     * Called once the engine from onCreate is ready. It reads the radio button through _tabView,
     * so it relies on onCreateView having run. It sets "am" when radioButton1 is checked and "zh"
     * otherwise, and does nothing if status is not SUCCESS.
     */
    @Override
    public void onInit(int status) {

      RadioButton rs = (RadioButton)_tabView.findViewById(R.id.radioButton1);

        // The full list of locales the JVM knows is only logged; the language actually set does
        // not depend on it.
        if (status == TextToSpeech.SUCCESS) {
            if (rs.isChecked() == true) {
                Locale locale = new Locale("am");
                Log.i("-------------",Arrays.toString(Locale.getAvailableLocales()));

                tts.setLanguage(locale);

            }
            else {
                Locale locale2 = new Locale("zh");
                Log.i("-------------",Arrays.toString(Locale.getAvailableLocales()));
                tts.setLanguage(locale2);
            }
                }
    }

/**
 * Chooses the speech language from radioButton1 ("am" when checked, "zh" otherwise) just before
 * speaking. If the engine lacks that language, the result of setLanguage is not checked.
 */
private void callLocale() {
    radioButton1 = (RadioButton) _tabView.findViewById(R.id.radioButton1);
    if(radioButton1.isChecked() == true) {
        Log.v("radioButton1", "true: ");
        Locale locale = new Locale("am");
        Log.i("-------------", Arrays.toString(Locale.getAvailableLocales()));
        tts.setLanguage(locale);
    }
    else {
        Log.v("radioButton1", "false: ");
        Locale locale2 = new Locale("zh");
        Log.i("-------------", Arrays.toString(Locale.getAvailableLocales()));
        tts.setLanguage(locale2);
    }

}



    /**
     * QUEUE_FLUSH stops any speech in progress and replaces it with this text.
     */
    private void speechText(String str) {
        tts.speak(str, TextToSpeech.QUEUE_FLUSH, null);
    }


    /*--class JavaScriptInterface内でも使用--------*/
    class JavaScriptInterface {

        /**
         * Private, so only this fragment creates the bridge object registered in onCreateView.
         */
        private JavaScriptInterface() {
        }

        /**
         * Called from page JavaScript, on a WebView thread rather than the UI thread, with the
         * markup built in onPageFinished.
         */
        @JavascriptInterface
        public void showHTML(final String html) {

            _isLoaded = true;

            // Every call counts, but even-numbered calls return here. With the 1st, 2nd and 3rd
            // calls, only the 1st and 3rd reach the UI update.
            showHtmlCount++;
            // 2回に1回だけ結果を反映する
            if (showHtmlCount % 2 == 0) {
                return;
            }
            Log.d("html", html);
            Log.d("_isLoaded_Result", String.valueOf(_isLoaded));
            // The EditText is changed inside the posted Runnable, not on this bridge thread.
            handler.post(new Runnable() {
                public void run() {
                    EditText e = (EditText) _tabView.findViewById(R.id.resultText1);
                    String text2 = html;
                    // Three string replacements remove the span and wbr wrappers with empty
                    // titles, leaving the translated text. Any other tags pass through unchanged
                    // into the field.
                    text2 = text2.replace("<wbr><span title=\"\">","");
                    text2 = text2.replace("</span>","");
                    text2 = text2.replace("<span title=\"\">","");
                    System.out.println(text2);

                    e.setText(text2);
                    Log.d("setText", html);
                }
            });
        }
    }

    /**
     * Shows a connection toast on load errors and, after each finished page, asks the cloud
     * function for the result.
     */
    private class WebViewClientSample extends WebViewClient {

        /**
         * This is the older error callback, which takes an int code and a failing URL; it only
         * reports the failure with a toast.
         */
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            if (mWebView != null){
                Toast toastWifi = Toast.makeText(Fragment1.this.getActivity(), "Error!!! You need Wi-Fi(^^)", Toast.LENGTH_LONG);
                toastWifi.setGravity(Gravity.CENTER, 0, 0);
                toastWifi.show();
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {


        }

        /**
         * Each finished load starts nine independent cloud calls, and each successful reply loads
         * another javascript: URL into the same WebView. Calls that fail return silently.
         */
        @Override
        public void onPageFinished(WebView view, String url) {

            for (int i = 1; i <= 9; i++) {
                ParseCloud.callFunctionInBackground("googleResult2", new HashMap<String, Object>(), new FunctionCallback<Object>() {
                    public void done(Object result, ParseException e) {
                    if (e != null) {
                        return;
                    }
                    // Every '<' and '>' in the reply becomes a single quote. The modified text is
                    // then placed directly as the argument expression of showHTML, so its form
                    // decides what reaches the bridge.
                    String cl = result.toString();
                    cl = cl.replace("<", "'");
                    System.out.println(cl);
                    cl = cl.replace(">", "'");
                    System.out.println(cl);
                    final String url2 = "javascript:window.showHtml.showHTML(" + cl + ");";
                    mWebView.loadUrl(url2);
                }
            });
         }
      }
    }
    /*-------------  progressDialog　ざっくり読込中---------------------------------*/
    public void run() {
        // Blocks the calling thread for 9.4 seconds before closing the progress dialog, so it must
        // not run on the UI thread.
        try {
            Thread.sleep(9400);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        progressDialog.dismiss();
    }
/*----------------------------------------*/

private void saveArray(String[] array2, String saveDataName) {
    // Reads the stored string for the key, or starts empty if there is none, and appends each item
    // with a tab in between. For example, "a\tb" plus {"c","d"} gives "a\tb\tc\td".
    StringBuffer buf = new StringBuffer();
    String s = PreferenceManager.getDefaultSharedPreferences(getActivity()).getString(saveDataName, null);
    if (s != null) {
        buf.append(s);
    }

    // A tab is added only once the buffer is non-empty, so the first item saved under a new key
    // has no leading tab.
    for(String sa1 : array2) {
            if (buf.length() != 0) {
                buf.append("\t");
            }
            buf.append(sa1);
        }
        // commit() writes synchronously, so the history tab sees the new string as soon as it
        // reads the key.
        PreferenceManager.getDefaultSharedPreferences(getActivity())
                .edit()
                .putString(saveDataName, buf.toString())
                .commit();
    }

    /**
     * Builds a recommendation dialog whose OK button opens a web page (is_huawei builds) or a
     * store listing (others), then counts calls in the "START" preference.
     */
    public void showUpdate(){
        AlertDialog.Builder lAlertDialog2 = new AlertDialog.Builder(Fragment1.this.getActivity());
        lAlertDialog2.setTitle("Recommend(^^)");
        lAlertDialog2.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Resources res = Fragment1.this.getResources();
                final boolean isHuawei = res.getBoolean(R.bool.is_huawei);
                // The flavor is checked again when OK is pressed, not when the dialog is built.
                if(isHuawei) {
                    System.out.println("判定-HUAWEI");
                    Uri uri = Uri.parse("https://phrasebook-site.example/category/chinese/");
                    Intent i = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(i);
                }
                else {
                    System.out.println("判定-PLAYSTORE");
                    Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=net.p4p.sevenmin.free");
                    Intent i = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(i);
                }

            }
        });
        lAlertDialog2.setNegativeButton("Cancel", null);

        // The dialog appears only when the incremented count is a multiple of 5. Counts 1 to 4
        // show nothing and count 5 shows it.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        int count = prefs.getInt("START",0);
        prefs.edit().putInt("START",count+1).commit();
        int Icount = prefs.getInt("START",0);

        if (Icount % 5 == 0) {
        lAlertDialog2.show();
        }

    }

    /**
     * A radio-group change only logs the new state; the translate and speech code read the buttons
     * themselves when they run.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        radioButton1 = (RadioButton) _tabView.findViewById(R.id.radioButton1) ;
        if (radioButton1.isChecked() == true) {
            Log.v("OnCheckedChanged", "RadioButton : true");
        }
        else {
            Log.v("OnCheckedChanged", "RadioButton : false");
        }
    }


    /**
     * The switch only announces, with a toast, whether traditional or simplified text is selected.
     * onClick reads sw.isChecked() when translating.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        if (isChecked == true) {
            String CHT = getString(R.string.TraditionalText);
            final Toast toast1 = Toast.makeText(getActivity(), CHT, Toast.LENGTH_LONG);
            toast1.setGravity(Gravity.CENTER, 0, 0);
            toast1.show();
        }
        else {
            String CHS = getString(R.string.SimplifiedText);
            final Toast toast2 = Toast.makeText(getActivity(), CHS, Toast.LENGTH_LONG);
            toast2.setGravity(Gravity.CENTER, 0, 0);
            toast2.show();
        }

    }
    /**
     * Initializes the AppLovin SDK for this activity before an interstitial is loaded.
     */
    private void initializeAdSDKs() {
        AppLovinSdk.initializeSdk( getActivity() );
    }

    /**
     * Builds an AppLovin banner, 90 dp tall on tablets and 50 dp otherwise, converted to pixels,
     * spanning the full width.
     */
    private void initializeAndLoadBanner() {

        AppLovinAdView adView = new AppLovinAdView( AppLovinAdSize.BANNER, getActivity() );

        // Looks up the android.R.id.content container inside _tabView and adds the banner to it.
        ViewGroup relativeLayout = (ViewGroup) _tabView.findViewById( android.R.id.content );
        relativeLayout.addView( adView );

        boolean tablet = AppLovinSdkUtils.isTablet(getActivity());

        // For example, 50 dp on a screen with density 2.0 gives a height of 100 px.
        int heightPx = AppLovinSdkUtils.dpToPx( getActivity(), tablet ? 90 : 50 );

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, heightPx );
        adView.setLayoutParams( params );

        adView.loadNextAd();// Optional: If an ad is not preloaded yet, load an ad immediately
    }

    /**
     * Asks the AppLovin ad service for the next interstitial and stores it in loadedAd when it
     * arrives. On a load failure, loadedAd keeps its previous value.
     */
    private void loadInterstitialAd() {
        AppLovinSdk.getInstance( getActivity() ).getAdService().loadNextAd( AppLovinAdSize.INTERSTITIAL, new AppLovinAdLoadListener() {
            @Override
            public void adReceived(AppLovinAd appLovinAd )
            {
                // Save ad to an ad reference so that it can be shown later
                loadedAd = appLovinAd;
            }

            @Override
            public void failedToReceiveAd(int errorCode)
            {
            }
        });
    }

    /**
     * Builds an AppLovin interstitial dialog for this activity and shows it. The click listener is
     * empty, so clicks are left to the SDK.
     */
    private void showInterstitialAd() {

            AppLovinInterstitialAdDialog interstitialAd = AppLovinInterstitialAd.create(AppLovinSdk.getInstance(getActivity()), getActivity());

            interstitialAd.setAdClickListener(new AppLovinAdClickListener() {
                @Override
                public void adClicked(AppLovinAd appLovinAd) {
                }
            });

            interstitialAd.show();

    }

}
