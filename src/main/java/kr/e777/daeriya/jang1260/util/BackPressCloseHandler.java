package kr.e777.daeriya.jang1260.util;

import android.app.Activity;
import android.os.SystemClock;
import android.widget.Toast;

import kr.e777.daeriya.jang1260.R;

/**
 * 뒤로 버튼을 2초 안에 두 번 누르면 앱을 닫는다.
 */
public class BackPressCloseHandler {
    private final Activity activity;
    // 마지막으로 누른 시각, -1 은 아직 누르지 않음
    private long backKeyPressedTime = -1;

    public BackPressCloseHandler(Activity activity) {
        this.activity = activity;
    }

    public void onAllBackPressed() {
        long now = SystemClock.elapsedRealtime();
        if (backKeyPressedTime != -1 && now - backKeyPressedTime < 2000) {
            activity.finishAffinity();
            return;
        }
        backKeyPressedTime = now;
        Toast.makeText(activity, R.string.back_press_exit, Toast.LENGTH_SHORT).show();
    }
}
