/*
 * Shows a web page whose title and address come from the starting intent, and provides the WebView
 * setup that FlowerActivity also uses. Back moves through the page history before it closes the
 * screen.
 */
package kr.e777.daeriya.jang1260.ui;

import android.content.Context;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import kr.e777.daeriya.jang1260.R;
import kr.e777.daeriya.jang1260.util.Utils;

// 웹페이지 보기 액티비티
public class WebViewActivity extends BaseActivity {

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);

        // 이전 화면에서 전달받은 제목과 주소
        String title = getIntent().getStringExtra("title");
        if (title != null)
            setTitle(title);

        webView = findViewById(R.id.web_view);
        setWebView(mCtx, webView);
        webView.loadUrl(getIntent().getStringExtra("webUrl"));
    }

    // 웹뷰 설정, 웹페이지에서 클릭한 전화, 문자는 앱에서 처리한다.
    static void setWebView(final Context ctx, WebView webView) {
        // Turns on JavaScript and DOM storage and makes wide pages fit the screen width.
        WebSettings webSettings = webView.getSettings();
        webSettings.setDefaultTextEncodingName("UTF-8");
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("tel:")) {
                    // Example: "tel:1600-3001" becomes "1600-3001", and callTel then keeps only
                    // the digits.
                    Utils.callTel(ctx, url.replace("tel:", ""));
                } else if (url.startsWith("sms:")) {
                    Utils.smsTel(ctx, url.replace("sms:", ""));
                } else {
                    view.loadUrl(url);
                }
                // Returning true tells the WebView the app has handled the URL, so every
                // navigation goes through the explicit loadUrl above.
                return true;
            }
        });
    }

    @Override
    public void onBackPressed() {
        // 이전 페이지가 있으면 뒤로, 없으면 종료
        if (webView.canGoBack())
            webView.goBack();
        else
            finish();
    }
}
