/*
 * Shows a received push as a popup with title, message and an optional image, and on OK opens the
 * screen the push names. Both buttons finish the popup; only OK starts the target, and it passes
 * the push url on so that screen can load it.
 */
package kr.e777.daeriya.jang1260.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import kr.e777.daeriya.jang1260.Constants;
import kr.e777.daeriya.jang1260.R;
import kr.e777.daeriya.jang1260.util.ImageUtil;

// 푸시 수신 팝업 액티비티
public class PushPopupActivity extends BaseActivity implements View.OnClickListener {

    private String url, className;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_push_popup);

        Intent intent = getIntent();
        url = intent.getStringExtra("url");
        className = intent.getStringExtra("className");
        String img = intent.getStringExtra("img");

        ((TextView) findViewById(R.id.push_title)).setText(intent.getStringExtra("title"));
        ((TextView) findViewById(R.id.push_message)).setText(intent.getStringExtra("message"));

        // 이미지가 있을 때만 보인다.
        ImageView vImg = findViewById(R.id.push_img);
        if (TextUtils.isEmpty(img))
            vImg.setVisibility(View.GONE);
        else
            ImageUtil.loadImage(vImg, img, null);

        findViewById(R.id.push_ok_btn).setOnClickListener(this);
        findViewById(R.id.push_close_btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.push_ok_btn) {
            // 푸시가 가리키는 화면으로 이동
            Intent i = new Intent();
            // The class name is PACKAGE_NAME followed by className, so className has to hold the
            // rest of the fully qualified name after that prefix.
            i.setClassName(Constants.PACKAGE_NAME, Constants.PACKAGE_NAME + className);
            // Only a WithdrawalActivity target also gets the extra position set to 1.
            if (className.contains("WithdrawalActivity"))
                i.putExtra("position", 1);
            i.putExtra("url", url);
            // NEW_TASK with CLEAR_TOP: if the target is already in the task, the activities above
            // it are closed and it is brought forward.
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
        }
        finish();
    }
}
