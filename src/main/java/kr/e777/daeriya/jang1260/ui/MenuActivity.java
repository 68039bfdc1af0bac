/*
 * Shows a menu of buttons that open other screens, web pages, the external browser, a call-confirm
 * dialog or a Kakaotalk share, while the recommend button's background alternates every 500 ms.
 * onCreate sets the data-bound layout and calls init. init registers this activity as click
 * listener on ten buttons, obtains the location service, starts the blinking loop, and reads the
 * install page address and partner phone number from the base class's directArrayList. onClick
 * dispatches on the view id, and the install and partner cases first count matching entries with
 * getCountOfServiceType. onDestroy clears the handler so the loop stops.
 */
package kr.e777.daeriya.jang1260.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;

import kr.e777.daeriya.jang1260.Constants;
import kr.e777.daeriya.jang1260.R;
import kr.e777.daeriya.jang1260.databinding.ActivityMenuBinding;
import kr.e777.daeriya.jang1260.util.Utils;

public class MenuActivity extends BaseActivity implements View.OnClickListener {

    private ActivityMenuBinding binding;
    // 추천 버튼 깜빡임을 위한 핸들러
    private Handler handler;
    /**
     * True while recommandBtn shows profit_btn_ov and false while it shows profit_btn; the blink
     * runnable flips it on every tick.
     */
    private boolean handlerFlag = false;
    // 설치페이지 주소
    private String installPage;
    // 제휴 통화 번호
    private String allianceCall;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The binding must exist before init, because the blink runnable writes to
        // binding.recommandBtn.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_menu);
        binding.setActivity(this);

        init();
    }

    public void onClick(View view) {
        int id = view.getId();
        // The recommend button is handled in the else branch; every other id goes through the
        // switch, and ids not listed fall to default and do nothing.
        if (id != R.id.recommand_btn) {
            switch (id) {
                case R.id.menu_btn01 :
                    // 입금 액티비티로 이동.
                    startActivity(new Intent(mCtx, MileageActivity.class));
                    break;

                case R.id.menu_btn02 :
                    // 추천등록 웹페이지로 이동.
                    Intent webView = new Intent(mCtx, WebViewActivity.class);
                    webView.putExtra("title", getString(R.string.webview_title03));
                    // The URL is RECOMMENDER_URL with its format placeholders filled, in order, by
                    // the company code and the user token from preferences.
                    webView.putExtra("webUrl", String.format(Constants.RECOMMENDER_URL, Constants.COMPANY_CODE, pref.getUserToken()));
                    startActivity(webView);
                    break;

                case R.id.menu_btn03 :
                    // 배너 페이지, 외부 브라우져로 이동.
                    if (TextUtils.isEmpty(pref.getBannerUrl()))
                        Utils.toastShowing(mCtx, getString(R.string.service_prepare_no));
                    else
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(pref.getBannerUrl())));
                    break;

                case R.id.menu_btn04 :
                    // 설치하기 페이지, 외부 브라우저 이동.
                    if (getCountOfServiceType("105") == 0)
                        Utils.toastShowing(mCtx, getString(R.string.toast_error_showing));
                    else
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(installPage)));
                    break;

                case R.id.menu_btn05 :
                    // 공지사항 웹페이지로 이동.
                    Intent webView2 = new Intent(mCtx, WebViewActivity.class);
                    webView2.putExtra("title", getString(R.string.webview_title04));
                    webView2.putExtra("webUrl", Constants.NOTICE_URL);
                    startActivity(webView2);
                    break;

                case R.id.menu_btn06 :
                    // 가맹점 화면으로 이동.
                    if (initVO.cate_sub != null && initVO.cate_sub.size() > 0 && Utils.chkGpsService(mCtx, locationManager))
                        startActivity(new Intent(mCtx, BaseStoreActivity.class));
                    break;

                case R.id.menu_btn07 :
                    // 생활정보 목록으로 이동.
                    Intent intent2 = new Intent(mCtx, ServiceCallListActivity.class);
                    intent2.putExtra("title", "생활정보");
                    // The list screen receives the title and the service type "106" as extras.
                    intent2.putExtra("type", "106");
                    startActivity(intent2);
                    break;

                case R.id.menu_btn08:
                    // 제휴사 전화 연결.
                    if (getCountOfServiceType("107") == 0) {
                        Utils.toastShowing(mCtx, getString(R.string.service_prepare_no));
                        // Returning here ends onClick without building the dialog.
                        return;
                    }
                    AlertDialog.Builder dlg = new AlertDialog.Builder(mCtx);
                    dlg.setTitle("전화연결");
                    // The dialog can't be dismissed by back or outside taps; only OK places the
                    // call, and Cancel has no listener, so it just closes the dialog.
                    dlg.setMessage(mCtx.getString(R.string.tel_check)).setCancelable(false).setPositiveButton(mCtx.getString(R.string.ok), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // allianceCall holds the phone of the last "107" entry, read once in
                            // init, so later changes to directArrayList are not reflected here.
                            Utils.callTel(mCtx, allianceCall);
                        }
                    }).setNegativeButton(mCtx.getString(R.string.cancel), null);
                    AlertDialog alert = dlg.create();
                    alert.show();
                    break;

                case R.id.menu_btn09 :
                    // 환경설정 액티비티로 이동.
                    startActivity(new Intent(mCtx, SettingActivity.class));
                    break;

                default :
                    break;
            }
        } else {
            // 카카오톡 추천하기
            Utils.shareRecommend(mCtx, pref.getKakaotalkMessage());
        }
    }

    // 버튼 리스너를 연결하고, 버튼을 깜빡이게 하고, 설치페이지 주소와 제휴사 번호를 얻는다.
    private void init() {
        findViewById(R.id.menu_btn01).setOnClickListener(this);
        findViewById(R.id.menu_btn02).setOnClickListener(this);
        findViewById(R.id.menu_btn03).setOnClickListener(this);
        findViewById(R.id.menu_btn04).setOnClickListener(this);
        findViewById(R.id.menu_btn05).setOnClickListener(this);
        findViewById(R.id.menu_btn06).setOnClickListener(this);
        findViewById(R.id.menu_btn07).setOnClickListener(this);
        findViewById(R.id.menu_btn08).setOnClickListener(this);
        findViewById(R.id.menu_btn09).setOnClickListener(this);
        findViewById(R.id.recommand_btn).setOnClickListener(this);

        // Assigned here so the menu_btn06 case can pass it to Utils.chkGpsService.
        locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);

        handler = new Handler();
        // The first tick runs 500 ms after init and each tick swaps the background and reposts
        // itself: at 500 ms it shows profit_btn_ov, at 1000 ms profit_btn, and so on until
        // onDestroy removes it.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (handlerFlag) {
                    handlerFlag = false;
                    binding.recommandBtn.setBackgroundResource(R.drawable.profit_btn);
                } else {
                    handlerFlag = true;
                    binding.recommandBtn.setBackgroundResource(R.drawable.profit_btn_ov);
                }
                // Reposting is what keeps the loop alive; without it the button would change once
                // and stop.
                handler.postDelayed(this, 500);
            }
        }, 500);

        // 설치하기 버튼의 설치페이지 주소, 제휴사 전화번호
        setCallNumber();
    }

    /**
     * Scans every entry, so when several entries share a type the last one wins; with a null or
     * empty list both fields stay null.
     */
    private void setCallNumber() {
        if (directArrayList == null || directArrayList.size() == 0) {
            return;
        }
        for (int i=0; i < directArrayList.size(); i++) {
            // Entries are string-keyed maps; for type "105" the install page address is read from
            // "lat_lon", for "107" the number from "phone".
            if (directArrayList.get(i).get("service_type").equals("105")) // 설치하기
                installPage = directArrayList.get(i).get("lat_lon");
            else if (directArrayList.get(i).get("service_type").equals("107")) // 제휴사
                allianceCall = directArrayList.get(i).get("phone");
        }
    }

    /**
     * Counts entries whose service_type equals the given value, returning 0 for a null or empty
     * list; for example, two "107" entries give 2.
     */
    private int getCountOfServiceType(String serviceType) {
        int count = 0;
        if (directArrayList != null && directArrayList.size() > 0) {
            for (int i=0; i < directArrayList.size(); i++) {
                if (directArrayList.get(i).get("service_type").equals(serviceType))
                    count++;
            }
        }
        return count;
    }

    @Override
    protected void onDestroy() {
        // Passing null as the token removes every pending callback and message on this handler,
        // including the self-reposting blink runnable.
        super.onDestroy();
        // 화면이 닫히면 깜빡임을 멈춘다.
        handler.removeCallbacksAndMessages(null);
    }
}
