/*
 * Requests the start-up data from the INIT endpoint, saves it into the shared static fields and
 * preferences, then replaces itself with MainActivity. The request is asynchronous, and only a
 * successful onResponse runs saveInit and then startMain, in that order, so MainActivity starts
 * only after initVO and directArrayList are set. A network failure, an exception while building
 * the request, or an exception while saving all end in the same error toast and leave the user on
 * this screen.
 */
package kr.e777.daeriya.jang1260.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;

import kr.e777.daeriya.jang1260.Constants;
import kr.e777.daeriya.jang1260.R;
import kr.e777.daeriya.jang1260.network.RetrofitService;
import kr.e777.daeriya.jang1260.util.Utils;
import kr.e777.daeriya.jang1260.vo.InitVO;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 시작 화면. INIT 으로 앱 정보를 받아 저장한 뒤 메인으로 이동한다.
 */
public class IntroActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getInit();
    }

    private void getInit() {
        try {
            defaultRestClient.getClient(RetrofitService.class, getUserAgent(), Constants.INIT_TOS).init("{}").enqueue(new Callback<InitVO>() {
                @Override
                public void onResponse(Call<InitVO> call, Response<InitVO> response) {
                    // A null body makes saveInit throw, which lands in this catch, so a reply
                    // without a body never starts MainActivity.
                    try {
                        saveInit(response.body());
                        startMain();
                    } catch (Exception e) {
                        Utils.toastShowing(mCtx, getString(R.string.toast_error_showing));
                    }
                }

                @Override
                public void onFailure(Call<InitVO> call, Throwable t) {
                    Utils.toastShowing(mCtx, getString(R.string.toast_error_showing));
                }
            });
        } catch (Exception e) {
            Utils.toastShowing(mCtx, getString(R.string.toast_error_showing));
        }
    }

    // 바로전화 목록, 카카오 메시지, 배너 주소, 새 공지사항을 저장한다. res 가 null 이면 NullPointerException.
    private void saveInit(InitVO res) {
        // The list is filled completely before it is assigned below, so readers never see a
        // half-built list; a null direct_call gives an empty list, not null.
        ArrayList<HashMap<String, String>> list = new ArrayList<>();
        if (res.direct_call != null) {
            for (InitVO.DirectCallVO vo : res.direct_call) {
                HashMap<String, String> map = new HashMap<>();
                put(map, "icon_app_id", vo.icon_app_id);
                put(map, "icon_security_key", vo.icon_security_key);
                put(map, "id", vo.id);
                put(map, "lat_lon", vo.lat_lon);
                put(map, "name", vo.name);
                put(map, "phone", vo.phone);
                put(map, "service_type", vo.service_type);
                put(map, "sido", vo.sido);
                list.add(map);
            }
        }
        initVO = res;
        directArrayList = list;

        pref.setKakaotalkMessage(res.kakao_msg);
        pref.setBannerUrl(res.banner);

        // Starts at 0 so a missing or non-numeric noti_ver cannot beat a saved version of 0 or
        // more. Example: noti_ver "3" with a saved version of 2 stores the new text and turns the
        // notice state on; "3" with a saved 3 changes nothing, so a notice the user dismissed
        // stays dismissed.
        int notiVer = 0;
        try {
            notiVer = Integer.parseInt(res.noti_ver);
        } catch (NumberFormatException e) {
            // 버전이 없으면 공지사항을 갱신하지 않는다.
        }
        if (res.noti != null && notiVer > pref.getNoticeVer()) {
            pref.setNoticeVer(notiVer);
            pref.setNoticeContent(res.noti.text);
            pref.setNoticeState(true);
        }
    }

    // 빠진 값은 "" 로 넣어, 화면들이 equals/length 를 바로 부를 수 있게 한다.
    private static void put(HashMap<String, String> map, String key, String value) {
        map.put(key, value == null ? "" : value);
    }

    // 푸시의 "url" 등 받은 extras 를 그대로 메인으로 넘긴다. 빈 url 은 열 곳이 없으므로 뺀다.
    private void startMain() {
        Intent intent = new Intent(mCtx, MainActivity.class);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (TextUtils.isEmpty(extras.getString("url"))) extras.remove("url");
            intent.putExtras(extras);
        }
        startActivity(intent);
        // finish takes the intro off the back stack, so Back on the main screen does not come back
        // here.
        finish();
    }
}
