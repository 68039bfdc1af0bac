/*
 * Drives the app's home screen: it wires the service buttons, picks which main-call area number to
 * dial, shows the account total, and tracks the device location. Area data comes from the
 * inherited directArrayList, whose entries are maps with "service_type", "name", "phone" and "id";
 * setCallNumber, setArea, displayCall and getCountOfServiceType all read it by service type. The
 * chosen area is kept in pref as an index among type "1" entries, and choosing one posts it to the
 * server and then reloads the total through getData. Location fixes are written into pref and
 * start a reverse-geocoding task, which onDestroy cancels along with the location listener.
 */
package kr.e777.daeriya.jang1260.ui;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.databinding.DataBindingUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kr.e777.daeriya.jang1260.Constants;
import kr.e777.daeriya.jang1260.R;
import kr.e777.daeriya.jang1260.adapter.AreaListAdapter;
import kr.e777.daeriya.jang1260.databinding.ActivityMainBinding;
import kr.e777.daeriya.jang1260.dialog.DialogNotice;
import kr.e777.daeriya.jang1260.network.RetrofitService;
import kr.e777.daeriya.jang1260.util.Utils;
import kr.e777.daeriya.jang1260.vo.EditAreaVO;
import kr.e777.daeriya.jang1260.vo.WithdrawInfoVO;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Shared by several onClick branches, each of which overwrites it before starting its
     * activity, so nothing carries over between clicks.
     */
    private Intent intent;

    /**
     * Holds only the most recently started geocoding task; each location change replaces it, so
     * onDestroy can cancel only that one.
     */
    private GPSLocationTask mGPSLocationTask;
    private ActivityMainBinding binding;

    /**
     * Phone numbers per service type, first filled by setCallNumber; daeriCall and daeriCallId are
     * then replaced by displayCall with the selected area's entry.
     */
    private String daeriCallId, daeriCall, quickCall, flowerCall, mTaxiCall, mTakSongCall;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_main);
        binding.setActivity(this);
        // A "url" extra at launch is routed before init runs, so the main screen is still built
        // behind the opened page. Shop links go to WebViewActivity and anything else goes to an
        // external viewer.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("url")) {
                if (isShopUrl(bundle.getString("url"))) {
                    Intent intent = new Intent(mCtx, WebViewActivity.class);
                    intent.putExtra("webUrl", bundle.getString("url"));
                    startActivity(intent);
                } else {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(bundle.getString("url"))));
                }
            }
        }
        init();
        versionCheck();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Same routing as onCreate, for a launch intent delivered to an instance that is already
        // running; without an "url" extra nothing happens.
        if (intent.hasExtra("url")) {
            if (isShopUrl(intent.getStringExtra("url"))) {
                Intent intent1 = new Intent(mCtx, WebViewActivity.class);
                intent1.putExtra("webUrl", intent.getStringExtra("url"));
                startActivity(intent1);
            } else {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(intent.getStringExtra("url"))));
            }
        }
    }

    /**
     * A null url counts as not a shop link, so it falls to the external viewer branch.
     */
    private static boolean isShopUrl(String url) {
        return url != null && url.startsWith(Constants.SHOP_URL);
    }

    private void init() {
        findViewById(R.id.benefit_btn).setOnClickListener(this);
        findViewById(R.id.setting_btn).setOnClickListener(this);
        findViewById(R.id.withdraw_btn).setOnClickListener(this);
        findViewById(R.id.deposit_btn).setOnClickListener(this);
        findViewById(R.id.recommender_btn).setOnClickListener(this);
        findViewById(R.id.recommend_btn).setOnClickListener(this);
        findViewById(R.id.flower_call_btn).setOnClickListener(this);
        findViewById(R.id.homepage_btn).setOnClickListener(this);
        findViewById(R.id.store_btn).setOnClickListener(this);
        findViewById(R.id.main_call_btn).setOnClickListener(this);
        findViewById(R.id.calltaxi_btn).setOnClickListener(this);
        findViewById(R.id.quick_btn).setOnClickListener(this);
        findViewById(R.id.drive_btn).setOnClickListener(this);

        // The notice shows only while the stored flag is set; on dismiss the flag is replaced with
        // the dialog's isCancel() value, which decides whether it appears on the next launch.
        if (pref.isNoticeState()) {
            DialogNotice dialogNotice = new DialogNotice(mCtx, pref.getNoticeContent());
            dialogNotice.show();
            dialogNotice.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    pref.setNoticeState(dialogNotice.isCancel());
                }
            });
        }

        // locationManager must be set before setLocationProvider registers the listener and before
        // onDestroy removes it.
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        setLocationProvider();

        // Runs first so every per-type number is filled before displayCall replaces daeriCall with
        // the number of the selected area.
        setCallNumber();
        // 지역을 아직 고르지 않았으면 선택 팝업, 골랐으면 그 지역 번호를 쓴다.
        if (pref.getDaeriCall() == -1) {
            // -1 means no area index has been stored yet.
            setArea();
        } else {
            displayCall(false);
        }

        getData();
    }

    /**
     * Requests the withdrawal info and writes total_deposit, parsed as an int and formatted in
     * won, into the total money view. A null body or a non-numeric total throws inside onResponse
     * and ends in the same error toast as a network failure.
     */
    private void getData() {
        try {
            JSONObject param = new JSONObject();
            defaultRestClient.getClient(RetrofitService.class, getUserAgent(), Constants.WITHDRAW_INFO_TOS).withdrawInfo(param.toString()).enqueue(new Callback<WithdrawInfoVO>() {
                @Override
                public void onResponse(Call<WithdrawInfoVO> call, Response<WithdrawInfoVO> response) {
                    try {
                        WithdrawInfoVO res = response.body();
                        binding.totalMoney.setText(Utils.moneyFormatToWon(mCtx, Integer.parseInt(res.total_deposit)));
                    } catch (Exception e) {
                        Utils.toastShowing(mCtx, getString(R.string.toast_error_showing));
                    }
                }

                @Override
                public void onFailure(Call<WithdrawInfoVO> call, Throwable t) {
                    Utils.toastShowing(mCtx, getString(R.string.toast_error_showing));
                }
            });
        } catch (Exception e) {
            Utils.toastShowing(mCtx, getString(R.string.toast_error_showing));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.benefit_btn:
                // A null or empty banner url shows the not-ready toast instead of opening a
                // viewer.
                if (TextUtils.isEmpty(pref.getBannerUrl())) {
                    Utils.toastShowing(mCtx, getString(R.string.service_prepare_no));
                } else {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(pref.getBannerUrl())));
                }
                break;
            case R.id.setting_btn:
                startActivity(new Intent(mCtx, SettingActivity.class));
                break;

            case R.id.withdraw_btn:
                startActivity(new Intent(mCtx, WithdrawalActivity.class));
                break;
            case R.id.deposit_btn:
                startActivity(new Intent(mCtx, MileageActivity.class));
                break;
            case R.id.recommender_btn:
                intent = new Intent(mCtx, WebViewActivity.class);
                intent.putExtra("title", getString(R.string.webview_title03));
                intent.putExtra("webUrl", String.format("https://api.service.example/app/recommend.php?app_com_id=%s&token=%s", Constants.COMPANY_CODE, pref.getUserToken()));
                startActivity(intent);
                break;
            case R.id.recommend_btn:
                Utils.shareRecommend(mCtx, pref.getKakaotalkMessage());
                break;

            case R.id.flower_call_btn: {
                // Any type "3" entry enables the flower screen, which receives flowerCall, the
                // phone of the last type "3" entry seen by setCallNumber.
                int count = getCountOfServiceType("3");
                if (count == 0) {
                    Utils.toastShowing(mCtx, getString(R.string.service_prepare_no));
                } else {
                    intent = new Intent(mCtx, FlowerActivity.class);
                    intent.putExtra("flower_num", flowerCall);
                    startActivity(intent);
                }
                break;
            }
            case R.id.homepage_btn:
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://flower.example/")));
                break;

            /** 업체 리스트 */
            case R.id.store_btn:
                // The store list opens only when initVO has at least one sub-category and
                // Utils.chkGpsService returns true; otherwise the click does nothing here.
                if (initVO.cate_sub != null) {
                    if (initVO.cate_sub.size() > 0) {
                        if (Utils.chkGpsService(mCtx, locationManager)) {
                            startActivity(new Intent(mCtx, BaseStoreActivity.class));
                        }
                    }
                }
                break;

            /** 메인 */
            case R.id.main_call_btn: {
                // With exactly one type "1" entry the number is dialed directly; with zero or
                // several the list screen opens filtered to type "1". Example: two area entries
                // open MainCallListActivity showing both.
                int count = getCountOfServiceType("1");
                if (count == 1) {
                    Utils.callTel(mCtx, daeriCall);
                } else {
                    intent = new Intent(mCtx, MainCallListActivity.class);
                    intent.putExtra("type", "1");
                    intent.putExtra("title", getString(R.string.app_name));
                    startActivity(intent);
                }
                break;
            }

            /** 콜택시 */
            case R.id.calltaxi_btn: {
                // Same one-entry rule as the main button; with no taxi entries the list screen
                // still opens and the not-ready toast is shown as well.
                int count = getCountOfServiceType("4");
                if (count == 1) {
                    Utils.callTel(mCtx, mTaxiCall);
                } else {
                    intent = new Intent(mCtx, MainCallListActivity.class);
                    intent.putExtra("type", "4");
                    intent.putExtra("title", getString(R.string.app_calltaxi_name));
                    startActivity(intent);
                }
                if (count == 0) {
                    Utils.toastShowing(mCtx, "준비중 입니다");
                }
                break;
            }

            /** 퀵서비스 */
            case R.id.quick_btn: {
                // Same one-entry rule for type "2", dialing quickCall directly.
                int count = getCountOfServiceType("2");
                if (count == 1) {
                    Utils.callTel(mCtx, quickCall);
                } else {
                    intent = new Intent(mCtx, MainCallListActivity.class);
                    intent.putExtra("type", "2");
                    intent.putExtra("title", getString(R.string.app_quick_name));
                    startActivity(intent);
                }
                break;
            }
            /** 탁송 */
            case R.id.drive_btn: {
                // Same one-entry rule for type "5", dialing mTakSongCall directly.
                int count = getCountOfServiceType("5");
                if (count == 1) {
                    Utils.callTel(mCtx, mTakSongCall);
                    System.out.println("퀵 서비스 : " + mTakSongCall);
                } else {
                    intent = new Intent(mCtx, MainCallListActivity.class);
                    intent.putExtra("type", "5");
                    intent.putExtra("title", getString(R.string.app_tacsong_name));
                    startActivity(intent);
                }
                break;
            }
        }
    }

    /*
    지역 선택
    - 지역이 하나인 경우 선택된 값 채움
    - 지역이 2개 이상인 경우 팝업 호출
     */
    private void setArea() {

        // Without area data no dialog is shown and the stored index stays as it was.
        if (directArrayList == null) return;

        // A single type "1" entry is selected automatically as index 0 and saved to the server
        // through displayCall(true), with no dialog.
        if (getCountOfServiceType("1") == 1) {
            pref.setDaeriCall(0);
            displayCall(true);
            return;
        }

        GridView gridView = new GridView(this);
        ArrayList<String> nameArray = new ArrayList<>();

        // nameArray keeps the type "1" entries in list order, so a cell's position is the same
        // index displayCall later resolves.
        for (HashMap<String, String> areaMap : directArrayList) {
            /**
             * 1번 : 메인타입
             */
            if (areaMap.get("service_type").equals("1")) {
                nameArray.add(areaMap.get("name"));
            }
        }

        //최소 14칸을 채우기 위해서 공백을 추가한다.
        if (nameArray.size() < 14) {
            // Pads with blank cells up to 14; the type "1" count here equals nameArray's size.
            // Example: 5 areas get 9 blanks, giving 14 cells in 2 columns of 7 rows.
            for (int i = 0; i < (14 - getCountOfServiceType("1")); i++) {
                nameArray.add("");
            }
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(mCtx);
        builder.setView(gridView);
        builder.setIcon(R.mipmap.ic_launcher);
        builder.setTitle(getString(R.string.area_select));
        // The dialog cannot be dismissed by back or an outside touch, so it stays until a real
        // area cell is tapped.
        builder.setCancelable(false);

        dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        // The adapter receives the stored index so it can mark the current choice.
        gridView.setAdapter(new AreaListAdapter(mCtx, nameArray, pref.getDaeriCall()));
        // Only more than 14 real areas switch to 3 columns; exactly 14 stays at 2.
        if (nameArray.size() > 14) {
            gridView.setNumColumns(3);
        } else {
            gridView.setNumColumns(2);
        }
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps on padding cells, whose position is at or beyond the area count, are
                // ignored and leave the dialog open.
                if (position < getCountOfServiceType("1")) {
                    pref.setDaeriCall(position);
                    displayCall(true);
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * Resolves the stored area index to an entry by counting only type "1" entries in list order.
     * Example: entries [type 1 A, type 2 Q, type 1 B] with stored index 1 skip Q and pick B,
     * storing its id and phone in pref.
     */
    private void displayCall(boolean isSave) {

        if (directArrayList != null) {
            int count = 0;

            for (int i = 0; i < directArrayList.size(); i++) {
                if (directArrayList.get(i).get("service_type").equals("1")) {

                    if (pref.getDaeriCall() == count) {


                        // An empty phone leaves daeriCallId unchanged and sets the built-in
                        // fallback number for the main call.
                        if (directArrayList.get(i).get("phone").length() > 0) {
                            daeriCallId = directArrayList.get(i).get("id");
                            daeriCall = directArrayList.get(i).get("phone");
                            pref.setDaeriCallId(daeriCallId);
                            pref.setDaeriCallNumber(daeriCall);
                        } else {
                            daeriCall = "15880000";
                        }
                        break;
                    }
                    count++;
                }
            }

            /**
             * isSave가 true일때만 내부 진입.
             */
            if (isSave) {
                // The selection is posted as area_id and area_phone; on a successful response or
                // on a failed call, getData runs again 1000 ms later to refresh the total, while
                // an unsuccessful HTTP status only shows a toast.
                try {
                    JSONObject param = new JSONObject();
                    param.put("area_id", daeriCallId);
                    param.put("area_phone", daeriCall);
                    defaultRestClient.getClient(RetrofitService.class, getUserAgent(), Constants.EDIT_AREA_TOS).editArea(param.toString()).enqueue(new Callback<EditAreaVO>() {
                        @Override
                        public void onResponse(Call<EditAreaVO> call, Response<EditAreaVO> response) {
                            try {
                                if (response.isSuccessful()) {
                                    System.out.println("sjw response : " + response.code() + ", " + response.message());
                                    Handler handler = new Handler();
                                    handler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            getData();
                                        }
                                    }, 1000);
                                } else {
                                    Utils.toastShowing(mCtx, getString(R.string.toast_error_showing));
                                }
                            } catch (Exception e) {
                                Utils.toastShowing(mCtx, getString(R.string.toast_error_showing));
                            }
                        }

                        @Override
                        public void onFailure(Call<EditAreaVO> call, Throwable t) {
                            Utils.toastShowing(mCtx, getString(R.string.toast_error_showing));
                            Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    getData();
                                }
                            }, 1000);
                        }
                    });
                } catch (Exception e) {
                    Utils.toastShowing(mCtx, getString(R.string.toast_error_showing));
                }
            }
        } else {
            // With no area data the built-in fallback number is used for the main call.
            daeriCall = "15880000";
        }
    }

    private void setCallNumber() {

        // A null or empty list leaves all per-type numbers unchanged.
        if (directArrayList == null) return;
        if (directArrayList.size() == 0) return;

        // For each service type the phone of the last matching entry wins, since later entries
        // overwrite earlier ones; types other than "1" to "5" are skipped.
        for (int i = 0; i < directArrayList.size(); i++) {
            if (directArrayList.get(i).get("service_type").equals("1")) {
                daeriCall = directArrayList.get(i).get("phone");
            } else if (directArrayList.get(i).get("service_type").equals("2")) {
                quickCall = directArrayList.get(i).get("phone");
            } else if (directArrayList.get(i).get("service_type").equals("3")) {
                flowerCall = directArrayList.get(i).get("phone");
            } else if (directArrayList.get(i).get("service_type").equals("4")) {
                mTaxiCall = directArrayList.get(i).get("phone");
            } else if (directArrayList.get(i).get("service_type").equals("5")) {
                mTakSongCall = directArrayList.get(i).get("phone");
            }
        }
    }

    /**
     * Reverse-geocodes on a background thread the coordinates stored in pref, reading them back
     * from pref rather than from execute parameters, so it uses whatever the listener last wrote.
     */
    private class GPSLocationTask extends AsyncTask<String, Void, Boolean> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(String... params) {

            Geocoder geocoder = new Geocoder(mCtx);
            List<Address> list = null;
            try {
                // At most one address is requested; an IOException from the geocoder is printed
                // and the task still finishes.
                list = geocoder.getFromLocation(pref.getLocationLat(), pref.getLocationLon(), 1);
                if (list != null) {
                    final List<Address> finalList = list;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            StringBuffer stringBuffer = new StringBuffer();
                            for (Address addr : finalList) {
                                for (int i = 0; i <= addr.getMaxAddressLineIndex(); i++) {
                                    stringBuffer.append(addr.getAddressLine(i));
                                    String resultAdr = stringBuffer + "\n";
                                    resultAdr = resultAdr.replace("대한민국 ", "");
                                    resultAdr = resultAdr.replace("남한 ", "");
                                }
                            }
                        }
                    });
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

            // Always false, and onPostExecute does nothing with the value.
            return false;
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
        }
    }

    /**
     * Counts entries whose service_type equals the argument; a null or empty list gives 0. The
     * button handlers use 0, 1 or more to choose between a toast, a direct dial and the list
     * screen.
     */
    private int getCountOfServiceType(String service_type) {
        int count = 0;

        if (directArrayList == null) return count;

        if (directArrayList.size() > 0) {
            for (int i = 0; i < directArrayList.size(); i++) {
                if (directArrayList.get(i).get("service_type").equals(service_type)) {
                    count = count + 1;
                }
            }
        }

        return count;
    }

    //gps Location 확인
    private final LocationListener mLocationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            // The fix is stored in pref before the task starts, because the task reads its
            // coordinates from there.
            double longitude = location.getLongitude();
            double latitude = location.getLatitude();
            pref.setLocationLat(latitude);
            pref.setLocationLon(longitude);
            mGPSLocationTask = new GPSLocationTask();
            mGPSLocationTask.execute();
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
            //do nothing
        }

        @Override
        public void onProviderEnabled(String provider) {
            //do nothing
        }

        @Override
        public void onProviderDisabled(String provider) {
            //do nothing
        }
    };

    private void setLocationProvider() {
        // Without either fine or coarse location permission no updates are registered; nothing
        // here requests the permission.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // Both providers feed the same listener with updates at most every 100 ms or after 1 m of
        // movement, so each fix from either one starts a new geocoding task.
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 100, 1, mLocationListener);
        locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 100, 1, mLocationListener);
    }

    @Override
    public void onBackPressed() {
        // Back presses go to backPressCloseHandler, which decides when the app closes.
        backPressCloseHandler.onAllBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the latest geocoding task and unregisters the listener so no further fixes
        // arrive after the activity is gone.
        if (mGPSLocationTask != null) {
            mGPSLocationTask.cancel(true);
        }
        locationManager.removeUpdates(mLocationListener);
    }
}
