/*
 * Shows the flower-order web page and offers a button that calls the order number handed in by the
 * starting screen. The WebView gets the shared setup from WebViewActivity, so tel: and sms: links
 * in the page go to the phone and messaging apps.
 */
package kr.e777.daeriya.jang1260.ui;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import kr.e777.daeriya.jang1260.Constants;
import kr.e777.daeriya.jang1260.R;
import kr.e777.daeriya.jang1260.util.Utils;

// 꽃배달 액티비티
public class FlowerActivity extends BaseActivity {

    // 꽃배달 주문 전화번호
    private String flowerNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flower);

        flowerNum = getIntent().getStringExtra("flower_num");

        WebView webView = findViewById(R.id.flower_web_view);
        WebViewActivity.setWebView(mCtx, webView);
        webView.loadUrl(Constants.FLOWER_URL);

        // 전화주문
        findViewById(R.id.flower_call_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // callTel keeps only the digits, so a hyphenated flower_num still dials, and a
                // missing extra opens the call with an empty number.
                Utils.callTel(mCtx, flowerNum);
            }
        });
    }
}
