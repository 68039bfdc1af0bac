/*
 * Shows a web page in a WebView, with JavaScript and storage turned on, and keeps a button
 * blinking every 500 ms; the address arrives as the "profitPage" intent extra. The WebViewClient
 * sends sms and tel links to the Utils helpers instead of loading them, and cancels any load that
 * hits an SSL error, telling the user in a dialog. onClick shares the Kakaotalk recommend message,
 * back steps through the page history before closing, and onDestroy stops the blink loop.
 */
package kr.e777.daeriya.jang1260.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;

import kr.e777.daeriya.jang1260.R;
import kr.e777.daeriya.jang1260.databinding.ActivityProfitBinding;
import kr.e777.daeriya.jang1260.util.Utils;

// 이익챙기기 액티비티
public class ProfitActivity extends BaseActivity {

    private ActivityProfitBinding binding;

    // 버튼 깜빡임을 위한 핸들러
    private Handler handler;
    /**
     * True while profitBtn shows profit_btn_ov; each blink tick flips it.
     */
    private boolean handlerFlag = false;

    // 인텐트 전역변수
    private Intent intent;
    // 웹페이지 로드를 위한 전역변수
    private String profitPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The binding must exist before init, which loads into binding.webView and blinks
        // binding.profitBtn.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_profit);
        binding.setActivity(this);

        init();
    }

    // 웹페이지 로드, 웹뷰 설정, 버튼 깜빡임을 시작한다.
    private void init() {
        // 이전 화면에서 전달받은 주소로 웹페이지 로드
        profitPage = getIntent().getStringExtra("profitPage");
        // The address comes only from the launching intent; no fallback is used when the extra is
        // absent.
        binding.webView.loadUrl(profitPage);

        WebSettings webSettings = binding.webView.getSettings();

        // 전처리 설정
        webSettings.setDefaultTextEncodingName("UTF-8");
        // LOAD_NO_CACHE makes each load go to the network instead of the HTTP cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setDefaultTextEncodingName("utf-8");
        // Together with the next two settings, this lets page scripts run and request new windows.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setSupportMultipleWindows(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setSupportZoom(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setLoadsImagesAutomatically(true);
        // 레이어 타입 설정
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
            binding.webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        } else {
            binding.webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        // These two file-URL settings exist only from API 16 (JELLY_BEAN), hence the check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            binding.webView.getSettings().setAllowFileAccessFromFileURLs(true);
            binding.webView.getSettings().setAllowUniversalAccessFromFileURLs(true);
        }

        // 웹페이지에서 클릭한 전화, 문자에 의한 동작.
        binding.webView.setWebViewClient(new WebViewClient() {
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // Links starting with "sms" or "tel" are handled here, and returning true stops
                // the WebView from loading them; for example "tel:1234" passes "1234" to
                // Utils.callTel.
                if (url.startsWith("sms")) {
                    Utils.smsTel(mCtx, url.replace("sms:", ""));
                    return true;
                } else if (url.startsWith("tel")) {
                    Utils.callTel(mCtx, url.replace("tel:", ""));
                    return true;
                }
                // Any other URL gets the default behavior and loads in this WebView.
                return super.shouldOverrideUrlLoading(view, url);
            }

            // SSL 오류시 로드를 중단하고 팝업으로 알림
            @Override
            public void onReceivedSslError(WebView view, final SslErrorHandler handler,
                                           SslError error) {
                // Cancelling stops the page from loading.
                handler.cancel();
                AlertDialog.Builder dlg = new AlertDialog.Builder(mCtx);
                dlg.setTitle(getString(R.string.app_name));
                dlg.setMessage(getString(R.string.notification_error_ssl_cert_invalid)).setCancelable(false).setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                // The dialog is kept in the inherited dialog field.
                dialog = dlg.create();
                dialog.show();
            }
        });

        handler = new Handler();
        // Same loop as in MenuActivity: the first tick comes after 500 ms, then every 500 ms it
        // alternates between profit_btn_ov and profit_btn until onDestroy.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (handlerFlag) {
                    handlerFlag = false;
                    binding.profitBtn.setBackgroundResource(R.drawable.profit_btn);
                } else {
                    handlerFlag = true;
                    binding.profitBtn.setBackgroundResource(R.drawable.profit_btn_ov);
                }
                handler.postDelayed(this, 500);
            }
        }, 500);
    }

    /**
     * Ignores which view was clicked; every call shares the same preference message.
     */
    public void onClick(View v) {
        // 카카오톡 추천하기
        Utils.shareRecommend(mCtx, pref.getKakaotalkMessage());
    }

    public void onBackPressed() {
        // Back first walks the WebView's history, and the screen closes only when there is none
        // left.
        if (binding.webView.canGoBack()) {
            binding.webView.goBack();
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Removing all callbacks stops the self-reposting blink runnable.
        super.onDestroy();
        // 화면이 닫히면 깜빡임을 멈춘다.
        handler.removeCallbacksAndMessages(null);
    }
}
