/*
 * Holds what every screen shares. onCreate sets the context, preferences, REST client factory and
 * back press handler before a subclass's own setup, and static fields carry the INIT response
 * across screens. getUserAgent builds the header the REST client sends. versionCheck compares the
 * server's apk_version with the installed versionName part by part through isNewer and
 * versionPart, and offers the market page when the server's version is higher.
 */
package kr.e777.daeriya.jang1260.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.HashMap;

import kr.e777.daeriya.jang1260.Constants;
import kr.e777.daeriya.jang1260.R;
import kr.e777.daeriya.jang1260.network.DefaultRestClient;
import kr.e777.daeriya.jang1260.network.RetrofitService;
import kr.e777.daeriya.jang1260.util.BackPressCloseHandler;
import kr.e777.daeriya.jang1260.util.E777SharedPreferences;
import kr.e777.daeriya.jang1260.vo.InitVO;

/**
 * 모든 화면의 부모. 필드는 onCreate 에서 하위 화면의 코드보다 먼저 채워진다.
 */
public class BaseActivity extends AppCompatActivity {
    protected Context mCtx;
    protected E777SharedPreferences pref;
    protected DefaultRestClient defaultRestClient;
    protected RetrofitService retrofitService;
    protected LocationManager locationManager;
    protected AlertDialog dialog;
    protected BackPressCloseHandler backPressCloseHandler;

    // INIT 응답과 바로전화 목록 (IntroActivity 에서 채움)
    public static InitVO initVO;
    /**
     * Static like initVO, so it is kept between screens but lasts only as long as the process.
     */
    public static ArrayList<HashMap<String, String>> directArrayList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subclasses use mCtx inside anonymous callbacks, where this would refer to the callback.
        mCtx = this;
        pref = E777SharedPreferences.getInstance(this);
        defaultRestClient = new DefaultRestClient();
        backPressCloseHandler = new BackPressCloseHandler(this);
    }

    // 서버는 마지막 단어를 사용자 토큰으로 읽는다.
    protected String getUserAgent() {
        // For example, keyword K, code C and token T give "E777 K C T".
        return "E777 " + Constants.COMPANY_KEYWORD + " " + Constants.COMPANY_CODE + " " + pref.getUserToken();
    }

    // 서버의 apk_version 이 앱 버전보다 높으면 마켓으로 안내한다.
    protected void versionCheck() {
        if (initVO == null || initVO.apk_version == null) return;
        String appVersion;
        try {
            appVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Without package info there is nothing to compare, so no prompt is shown.
            return;
        }
        if (!isNewer(initVO.apk_version, appVersion)) return;

        // dialog 필드는 쓰지 않는다: MainActivity 의 지역 선택 팝업이 그 필드로 닫히기 때문.
        new AlertDialog.Builder(mCtx)
                .setTitle(R.string.app_name)
                .setMessage(R.string.version_update_msg)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        // Opens Constants.MARKET_URL with ACTION_VIEW; the cancel button only
                        // closes the dialog.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Constants.MARKET_URL)));
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    // 점으로 나뉜 숫자를 앞에서부터 비교 ("1.10" > "1.9", "1.0" == "1")
    private static boolean isNewer(String server, String app) {
        String[] s = server.split("\\.");
        String[] a = app == null ? new String[0] : app.split("\\.");
        // Runs to the longer array's length, and missing parts count as 0. For "1.10" against
        // "1.9": index 0 gives 1-1=0 and index 1 gives 10-9=1 > 0, so the result is true.
        for (int i = 0; i < Math.max(s.length, a.length); i++) {
            // Both parts are non-negative longs, so the difference cannot overflow.
            long d = versionPart(s, i) - versionPart(a, i);
            if (d != 0) return d > 0;
        }
        // Equal versions are not newer, so no prompt is shown.
        return false;
    }

    private static long versionPart(String[] parts, int i) {
        // Non-digits are dropped before parsing, so "3-beta" reads as 3 and an all-letter part as
        // 0. A digit run too long for a long throws and also reads as 0.
        String digits = i < parts.length ? parts[i].replaceAll("\\D", "") : "";
        try {
            return digits.isEmpty() ? 0 : Long.parseLong(digits);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
