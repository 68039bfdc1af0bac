/*
 * Shows deposit and mileage records for a date range, either the user's own ("my") or those from
 * recommendations ("recommend"), with summary counts and a status filter spinner. onCreate wires
 * views, builds the spinner and moves the start date back one month before the first load through
 * OnInitDisplay. Tab clicks, OnInitDisplay and the date pickers update the start and end dates and
 * call OnGetMileageData, which posts a JSON body through Retrofit and keeps the Call in mCall. An
 * accepted response refills mListArray and the totals, then re-runs the spinner listener, which
 * copies matching items into mSearchListArray and sets a fresh adapter on the list.
 */
package kr.e777.daeriya.jang1260.ui;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import kr.e777.daeriya.jang1260.Constants;
import kr.e777.daeriya.jang1260.R;
import kr.e777.daeriya.jang1260.Setting;
import kr.e777.daeriya.jang1260.adapter.DepositListsAdapter;
import kr.e777.daeriya.jang1260.network.RetrofitService;
import kr.e777.daeriya.jang1260.util.Utils;
import kr.e777.daeriya.jang1260.vo.DepositInfoVO;
import kr.e777.daeriya.jang1260.vo.DepositListVO;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MileageActivity extends BaseCommonActivity implements View.OnClickListener {

    private ImageView vMileageListTitleBg;
    private ImageView vMileageListContetnBg;
    private TextView vMileageType01;
    private TextView vMileageType02;
    private Button vMileageStartBtn;
    private Button vMileageEndtBtn;
    private TextView vMileageInfo01;
    private TextView vMileageInfo02;
    private TextView vMileageInfo03;
    private ListView vMileageList;
    private Spinner vMileageSearch;
    private TextView vWithdrawal;

    /**
     * Sent as the "type" field of the request and stored as each record's request type;
     * RECOMMEND_MILEAFE_INFO is the other value.
     */
    private final String MY_MILEAFE_INFO = "my";
    private final String RECOMMEND_MILEAFE_INFO = "recommend";

    private DateFormat mDateFormat = DateFormat.getDateTimeInstance();
    /**
     * Both calendars start at the current time; later only their year, month and day change, so
     * the time of day from creation is kept.
     */
    private Calendar mDateS = Calendar.getInstance();
    private Calendar mDateE = Calendar.getInstance();
    /**
     * Snapshots of the calendars taken by OnInitDisplay and the date setters; OnGetMileageData
     * formats these, not the calendars.
     */
    private Date mStartDateTime;
    private Date mEndDateTime;
    /**
     * Text format for the date buttons, a two-digit year then month and day separated by dots; the
     * server format below uses a four-digit year and dashes.
     */
    private SimpleDateFormat mDataFormatText = new SimpleDateFormat("yy.MM.dd");
    private SimpleDateFormat mDataFormatServer = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * The tab last chosen; IdentifyAction reuses it when only the dates change.
     */
    private String mSelectType = MY_MILEAFE_INFO;
    /**
     * Unfiltered records from the last accepted response; the spinner listener rebuilds the
     * filtered list from this one.
     */
    private ArrayList<DepositInfoVO> mListArray = new ArrayList<DepositInfoVO>();// 리스트 데이터
    private ArrayList<DepositInfoVO> mSearchListArray = new ArrayList<DepositInfoVO>();// 리스트 데이터
    /**
     * Spinner labels; position i maps to the status code chosen by the switch in onItemSelected,
     * for example position 2 to "complete".
     */
    private String strList[] = {"전체", "등록", "완료", "취소", "문의"};
    /**
     * onResponse compares its call against this by identity to drop stale replies.
     */
    private Call<DepositListVO> mCall;// 마지막으로 보낸 요청

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.activity_mileage);

        vMileageType01 = (TextView) findViewById(R.id.mileage_title01);
        vMileageType02 = (TextView) findViewById(R.id.mileage_title02);
        vMileageStartBtn = (Button) findViewById(R.id.mileage_date_btn01);
        vMileageEndtBtn = (Button) findViewById(R.id.mileage_date_btn02);
        vMileageInfo01 = (TextView) findViewById(R.id.sub_title01_value);
        vMileageInfo02 = (TextView) findViewById(R.id.sub_title02_value);
        vMileageInfo03 = (TextView) findViewById(R.id.sub_title03_value);
        vMileageList = (ListView) findViewById(R.id.mileage_list);
        vMileageSearch = (Spinner) findViewById(R.id.mileage_search_type);
        vWithdrawal = (TextView) findViewById(R.id.mileage_btn02);
        findViewById(R.id.mileage_date_btn01).setOnClickListener(this);
        findViewById(R.id.mileage_date_btn02).setOnClickListener(this);
        findViewById(R.id.mileage_title01).setOnClickListener(this);
        findViewById(R.id.mileage_title02).setOnClickListener(this);
        findViewById(R.id.mileage_btn02).setOnClickListener(this);

        ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<String>(MileageActivity.this, R.layout.item_spinner_text, strList);
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        vMileageSearch.setAdapter(spinnerAdapter);
        vMileageSearch.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            // Also called directly by onResponse with a null view, so it must not rely on its view
            // argument.
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Positions outside 0 to 4 keep this "ALL" default.
                String search_adapter_value = "ALL";
                switch (position) {
                    case 0:
                        search_adapter_value = "ALL";
                        break;
                    case 1:
                        search_adapter_value = "regist";
                        break;
                    case 2:
                        search_adapter_value = "complete";
                        break;
                    case 3:
                        search_adapter_value = "cancel";
                        break;
                    case 4:
                        search_adapter_value = "etc";
                        break;
                }

                // Cleared before refilling so repeated selections don't pile up duplicates; the
                // list is created at field initialization, so it is not null here.
                if (mSearchListArray != null)
                    mSearchListArray.clear();

                int listSize = mListArray.size();

                for (int i = 0; i < listSize; i++) {
                    DepositInfoVO vo = mListArray.get(i);

                    // With "ALL" every record is copied; otherwise only records whose status
                    // equals the code, for example "cancel" for position 3.
                    if (!search_adapter_value.equals("ALL")) {
                        if (vo.getStatus().equals(search_adapter_value)) {
                            mSearchListArray.add(vo);
                        }
                    } else {
                        mSearchListArray.add(vo);
                    }

                }
                // A new adapter is made on each call, so the list shows exactly the contents of
                // mSearchListArray.
                OnGetData(mSearchListArray);

            }

            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Calendar.add rolls the year back when needed and clamps the day if the earlier month is
        // shorter.
        mDateS.add(Calendar.MONTH, -1);
        // The first load uses the own-records tab with this one-month range.
        OnInitDisplay(MY_MILEAFE_INFO);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.mileage_btn02:
                startActivity(new Intent(mCtx, WithdrawalActivity.class));
                break;

            case R.id.mileage_date_btn01:
                // The picker opens at the current start date and reports to sDate; Calendar months
                // are zero-based, as DatePickerDialog expects.
                new DatePickerDialog(MileageActivity.this, sDate, mDateS.get(Calendar.YEAR), mDateS.get(Calendar.MONTH), mDateS.get(Calendar.DAY_OF_MONTH)).show();
                break;

            case R.id.mileage_date_btn02:
                new DatePickerDialog(MileageActivity.this, eDate, mDateE.get(Calendar.YEAR), mDateE.get(Calendar.MONTH), mDateE.get(Calendar.DAY_OF_MONTH)).show();
                break;

            case R.id.mileage_title01:
                // Switching tabs refetches with the dates already chosen.
                OnInitDisplay(MY_MILEAFE_INFO);
                break;

            case R.id.mileage_title02:
                OnInitDisplay(RECOMMEND_MILEAFE_INFO);
                break;

        }
    }

    /**
     * Refreshes the withdrawal button visibility and the tab highlight, snapshots both dates,
     * shows them on the buttons, records the type and fetches.
     */
    private void OnInitDisplay(String type) {

        // The withdrawal button is shown only when Setting.GNB_WITHDRAWAL_VISIBLE is true.
        vWithdrawal.setVisibility(Setting.GNB_WITHDRAWAL_VISIBLE?View.VISIBLE:View.GONE);

        if (type.equals(MY_MILEAFE_INFO)) {
            vMileageType01.setSelected(true);
            vMileageType02.setSelected(false);
        } else {
            vMileageType01.setSelected(false);
            vMileageType02.setSelected(true);
        }

        // Taking these snapshots here makes both dates non-null before the first request is built.
        mStartDateTime = mDateS.getTime();
        mEndDateTime = mDateE.getTime();
        vMileageStartBtn.setText(mDataFormatText.format(mDateS.getTime()));
        vMileageEndtBtn.setText(mDataFormatText.format(mDateE.getTime()));
        mSelectType = type;

        OnGetMileageData(mSelectType);
    }


    DatePickerDialog.OnDateSetListener sDate = new DatePickerDialog.OnDateSetListener() {
        @SuppressLint("WrongConstant")
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            // Only year, month and day change; StartDateSet then refreshes the button and
            // refetches through IdentifyAction.
            mDateS.set(Calendar.YEAR, year);
            mDateS.set(Calendar.MONTH, monthOfYear);
            mDateS.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            StartDateSet();
        }

    };

    /**
     * Keeps mStartDateTime in step with mDateS before the range is validated.
     */
    private void StartDateSet() {
        mStartDateTime = mDateS.getTime();
        vMileageStartBtn.setText(mDataFormatText.format(mStartDateTime));
        IdentifyAction();
    }

    DatePickerDialog.OnDateSetListener eDate = new DatePickerDialog.OnDateSetListener() {

        @SuppressLint("WrongConstant")
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            mDateE.set(Calendar.YEAR, year);
            mDateE.set(Calendar.MONTH, monthOfYear);
            mDateE.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            EndDateSet();
        }

    };

    private void EndDateSet() {
        mEndDateTime = mDateE.getTime();
        vMileageEndtBtn.setText(mDataFormatText.format(mEndDateTime));
        IdentifyAction();
    }

    private void OnGetData(ArrayList<DepositInfoVO> list) {

        DepositListsAdapter adapter = new DepositListsAdapter(mCtx, list);
        vMileageList.setAdapter(adapter);
    }

    /**
     * Returns false only when a date is missing; an inverted range shows a toast and skips the
     * request but still returns true, and the callers here ignore the result.
     */
    private boolean IdentifyAction() {

        if (mStartDateTime == null) {
            Toast.makeText(this, R.string.mileage_msg_type01, Toast.LENGTH_SHORT).show();
            return false;
        }

        if (mEndDateTime == null) {
            Toast.makeText(this, R.string.mileage_msg_type02, Toast.LENGTH_SHORT).show();
            return false;
        }

        // Equal times pass; picking the same day for both normally passes too, because mDateS was
        // created no later than mDateE and both keep their time of day.
        if (mStartDateTime.getTime() <= mEndDateTime.getTime()) {

            OnGetMileageData(mSelectType);
        } else {
            Toast.makeText(this, R.string.mileage_msg_type03, Toast.LENGTH_SHORT).show();
        }
        return true;
    }

    /**
     * Builds a JSON body with "type", "start_date" and "stop_date" in yyyy-MM-dd form, sends it as
     * a string to depositList, and handles the reply asynchronously.
     */
    private void OnGetMileageData(String type) {
        try {

            JSONObject object = new JSONObject();
            object.put("type", type);
            object.put("start_date", mDataFormatServer.format(mStartDateTime));
            object.put("stop_date", mDataFormatServer.format(mEndDateTime));

            // A client is created for every request with the user agent and DEPOSIT_LIST_TOS.
            retrofitService = defaultRestClient.getClient(RetrofitService.class, getUserAgent(), Constants.DEPOSIT_LIST_TOS);
            Call<DepositListVO> call = retrofitService.depositList(object.toString());
            // Stored before enqueue so that a later request replaces it and makes this one's
            // response stale.
            mCall = call;
            call.enqueue(new Callback<DepositListVO>() {
                @Override
                public void onResponse(Call<DepositListVO> call, Response<DepositListVO> response) {
                    // 늦게 도착한 이전 요청의 응답은 버린다.
                    if (call != mCall) return;
                    try {

                        // A null body leaves the screen unchanged, without a toast.
                        DepositListVO resList = response.body();
                        if (resList != null) {
                            try {

                                if (mListArray != null)
                                    mListArray.clear();

                                // The counts get the "건" suffix; total_deposit is shown as
                                // received.
                                vMileageInfo01.setText(resList.total_cnt + "건");
                                vMileageInfo02.setText(resList.complet_cnt + "건");
                                vMileageInfo03.setText(resList.total_deposit);

                                // If an amount is not an integer, Integer.parseInt throws, the
                                // inner catch prints it and the list keeps the items added before
                                // it; the filter below still runs.
                                int arrSize = resList.list.size();
                                if (arrSize > 0) {
                                    for (int i = 0; i < arrSize; i++) {
                                        DepositInfoVO vo = new DepositInfoVO();
                                        vo.setAmount(Integer.parseInt(resList.list.get(i).amount));
                                        // Only the latest call's response reaches here, so
                                        // mSelectType still matches the type that was requested.
                                        vo.setRequestType(mSelectType);
                                        vo.setStartLocation(resList.list.get(i).start);
                                        vo.setStopLocation(resList.list.get(i).stop);
                                        vo.setRegTime(resList.list.get(i).TIME);
                                        vo.setStatus(resList.list.get(i).status);
                                        vo.setRecomm_phone(resList.list.get(i).recomm_phone);
                                        vo.setUser_phone(resList.list.get(i).user_phone);
                                        mListArray.add(vo);
                                    }

                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // 고른 상태 필터를 새 목록에 다시 적용한다.
                            vMileageSearch.getOnItemSelectedListener().onItemSelected(vMileageSearch, null, vMileageSearch.getSelectedItemPosition(), 0);
                        }
                    } catch (Exception e) {
                        // Any other exception, such as one from re-running the filter, shows the
                        // generic error toast.
                        Utils.toastShowing(mCtx, getString(R.string.toast_error_showing));
                    }
                }

                @Override
                public void onFailure(Call<DepositListVO> call, Throwable t) {
                    // Network or conversion failures log and show the generic error toast, leaving
                    // the list unchanged.
                    Log.d("debug", "onFailure ======= OnGetMileageData === 마일리지 ==== ");
                    Utils.toastShowing(mCtx, getString(R.string.toast_error_showing));
                }
            });
        } catch (Exception e) {
            // Errors while building the body or the client are only printed, and no request is
            // sent.
            e.printStackTrace();
        }

    }

}
