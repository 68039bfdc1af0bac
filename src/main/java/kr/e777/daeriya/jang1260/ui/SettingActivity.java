/*
 * Lets the user see and edit their name and recommender phone, and links to the notice, agreement,
 * privacy, FAQ and guide web pages. On creation it requests the current values and writes them
 * into the two fields when the reply arrives. The save button sends whatever the fields hold at
 * that moment to the edit endpoint. The Setting flags fix whether each field can be edited, but a
 * disabled field is still read and sent on save. Every web link goes through openWeb to
 * WebViewActivity.
 */
package kr.e777.daeriya.jang1260.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import org.json.JSONObject;

import kr.e777.daeriya.jang1260.Constants;
import kr.e777.daeriya.jang1260.R;
import kr.e777.daeriya.jang1260.Setting;
import kr.e777.daeriya.jang1260.network.RetrofitService;
import kr.e777.daeriya.jang1260.util.Utils;
import kr.e777.daeriya.jang1260.vo.UserInfoSetVO;
import kr.e777.daeriya.jang1260.vo.UserInfoVO;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

// 환경설정 액티비티
public class SettingActivity extends BaseCommonActivity implements View.OnClickListener {

    private EditText vName;
    private EditText vRecommPhone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.activity_setting);

        vName = findViewById(R.id.setting_name);
        vRecommPhone = findViewById(R.id.setting_recomm_phone);
        // 수정 가능 여부
        vName.setEnabled(Setting.USER_NAME_MODIFY);
        vRecommPhone.setEnabled(Setting.USER_RECOMMEND_MODIFY);

        findViewById(R.id.setting_save_btn).setOnClickListener(this);
        findViewById(R.id.setting_notice_btn).setOnClickListener(this);
        findViewById(R.id.setting_agreement_btn).setOnClickListener(this);
        findViewById(R.id.setting_privacy_btn).setOnClickListener(this);
        findViewById(R.id.setting_faq_btn).setOnClickListener(this);
        findViewById(R.id.setting_guide_btn).setOnClickListener(this);

        // Runs after the fields are looked up because its callback writes into vName and
        // vRecommPhone.
        getData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.setting_save_btn:
                saveData();
                break;
            case R.id.setting_notice_btn:
                openWeb(R.string.setting_notice, Constants.NOTICE_URL);
                break;
            case R.id.setting_agreement_btn:
                openWeb(R.string.setting_agreement, Constants.AGREEMENT_URL);
                break;
            case R.id.setting_privacy_btn:
                openWeb(R.string.setting_privacy, Constants.PRIVACY_URL);
                break;
            case R.id.setting_faq_btn:
                openWeb(R.string.setting_faq, Constants.FAQ_URL);
                break;
            case R.id.setting_guide_btn:
                openWeb(R.string.setting_guide, Constants.GUIDE_URL);
                break;
            default:
                break;
        }
    }

    // 웹페이지 화면으로 이동
    private void openWeb(int titleId, String url) {
        // "title" and "webUrl" are the extra keys WebViewActivity reads in onCreate.
        Intent intent = new Intent(mCtx, WebViewActivity.class);
        intent.putExtra("title", getString(titleId));
        intent.putExtra("webUrl", url);
        startActivity(intent);
    }

    // 회원정보(이름, 추천인)를 받아온다.
    private void getData() {
        // Sends an empty JSON object as the body. Retrofit gives a null body for an unsuccessful
        // HTTP status, which is handled below with the generic error toast and leaves the fields
        // as they were.
        defaultRestClient.getClient(RetrofitService.class, getUserAgent(), Constants.USER_INFO_TOS).userInfo("{}").enqueue(new Callback<UserInfoSetVO>() {
            @Override
            public void onResponse(Call<UserInfoSetVO> call, Response<UserInfoSetVO> response) {
                UserInfoSetVO res = response.body();
                if (res == null) {
                    Utils.toastShowing(mCtx, getString(R.string.toast_error_showing));
                    return;
                }
                // setText with null shows empty text, so a missing name or recomm_phone clears the
                // field instead of failing.
                vName.setText(res.name);
                vRecommPhone.setText(res.recomm_phone);
            }

            @Override
            public void onFailure(Call<UserInfoSetVO> call, Throwable t) {
                Utils.toastShowing(mCtx, getString(R.string.toast_error_showing));
            }
        });
    }

    // 회원정보 저장
    private void saveData() {
        try {
            JSONObject param = new JSONObject();
            // Reads the fields' text at the moment of saving; pressing save before getData's reply
            // arrives sends whatever is shown then, possibly empty strings.
            param.put("name", vName.getText().toString());
            param.put("recomm_phone", vRecommPhone.getText().toString());
            defaultRestClient.getClient(RetrofitService.class, getUserAgent(), Constants.USER_EDIT_TOS).editUserInfo(param.toString()).enqueue(new Callback<UserInfoVO>() {
                @Override
                public void onResponse(Call<UserInfoVO> call, Response<UserInfoVO> response) {
                    UserInfoVO res = response.body();
                    // Three outcomes: no body shows the generic error, code 200 shows the saved
                    // message, and any other code shows the server's msg text.
                    if (res == null)
                        Utils.toastShowing(mCtx, getString(R.string.toast_error_showing));
                    else if (res.code == 200)
                        Utils.toastShowing(mCtx, getString(R.string.setting_saved));
                    else
                        Utils.toastShowing(mCtx, res.msg);
                }

                @Override
                public void onFailure(Call<UserInfoVO> call, Throwable t) {
                    Utils.toastShowing(mCtx, getString(R.string.toast_error_showing));
                }
            });
        } catch (Exception e) {
            // JSONObject.put declares the checked JSONException, which is caught here along with
            // any failure while building the request.
            Utils.toastShowing(mCtx, getString(R.string.toast_error_showing));
        }
    }
}
