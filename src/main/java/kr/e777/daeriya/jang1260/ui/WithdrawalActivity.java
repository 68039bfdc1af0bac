/*
 * Runs a two-tab screen: one tab loads the user's total and withdrawable deposit and submits a
 * withdrawal request, the other lists past withdrawals between two dates with a count and a sum.
 * Tapping a tab calls OnInitDisplay to swap the selected tab and the visible layer, then starts
 * the matching Retrofit request. All three requests are enqueued asynchronously, fill views from
 * their callbacks and show an error toast on failure. The two date buttons carry their Calendar in
 * the view tag; the date listeners change it and getWithdrawList reads it, so onCreate must set
 * both tags before any click.
 */
package kr.e777.daeriya.jang1260.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import kr.e777.daeriya.jang1260.Constants;
import kr.e777.daeriya.jang1260.R;
import kr.e777.daeriya.jang1260.adapter.WithdrawListsAdapter;
import kr.e777.daeriya.jang1260.network.RetrofitService;
import kr.e777.daeriya.jang1260.util.Utils;
import kr.e777.daeriya.jang1260.vo.WithdrawInfoVO;
import kr.e777.daeriya.jang1260.vo.WithdrawListVO;
import kr.e777.daeriya.jang1260.vo.WithdrawVO;
import kr.e777.daeriya.jang1260.vo.WithdrawsVO;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements OnClickListener itself, so one onClick switch handles both tabs, both date buttons
 * and the submit and cancel buttons.
 */
public class WithdrawalActivity extends BaseCommonActivity
        implements View.OnClickListener {

    /**
     * Tab headers; OnInitDisplay is the only code that sets their selected state, and it always
     * selects exactly one of them.
     */
    private TextView tabWithdraw;
    private TextView tabWithdrawList;
    /**
     * Declared as TextView but holding the Button instances found in onCreate, which works because
     * Button extends TextView.
     */
    private TextView btnWithdraw;
    private TextView btnCancel;
    private TextView btnStartDate;
    private TextView btnStopDate;
    /**
     * Only one of these two layers is visible at a time, chosen by OnInitDisplay.
     */
    private LinearLayout layerWithdraw;
    private LinearLayout layerWithdrawList;


    //상단
    private TextView tvMyDeposit;
    /**
     * Filled by OnGetMainData with the numbers from the server as they arrive, with no formatting.
     */
    private TextView tvEnableDeposit;

    //금액 신청
    private Spinner spBankName;
    /**
     * Prefilled by OnGetMainData with the name from the server, and kept after a successful
     * withdrawal.
     */
    private EditText etHolderName;
    private EditText etAccountNum;
    private EditText etAmount;

    //입출금내역 조회
    private ListView listWithdraw;

    //이용안내
    private TextView vEventContent;
    private TextView vEventContent1;
    private TextView vEventContent2;
    private TextView vEventContent3;

    /**
     * Summary of the last list query. Both start at zero and are overwritten after each list
     * response that parses fully.
     */
    private TextView tvTotalCnt;
    private TextView tvSum;

    /**날짜 format 설정**/
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");


    /**
     * Keys used only by OnInitDisplay to pick a tab. Any value other than WITHDRAW_INFO shows the
     * list tab. The network endpoints come from Constants instead.
     */
    private final String WITHDRAW_INFO = "withdraw";
    private final String WITHDRAW_LIST = "withdrawlist";

    /**
     * The spinner shows these entries in order, so its selected position indexes straight into
     * this array. Index 0 is a placeholder that sendWithdraw rejects, and the chosen label text
     * itself is sent as bank_name.
     */
    private String[] bankName = {"은행선택", "국민은행", "기업은행", "농협", "신한(구조흥은행포함)","외환","우체국", "SC제일",
    "하나", "한국씨티(구한미)", "우리", "경남", "광주", "대구", "도이치", "부산", "산업", "수협", "전북", "제주",
            "새마을금고", "신용협동조합", "홍콩상하이(HSBC)", "상호저축은행중앙회", "카카오뱅크",
            "K뱅크"
            };

    /******
     * 달력 셋팅
     *******/
    //입출금 내역 조회 > 종료일
    private Calendar startCal = Calendar.getInstance();
    //입출금 내역 조회 > 시작일
    private Calendar endCal = Calendar.getInstance();

    private ArrayAdapter<String> bankNameAdapter;
    /**
     * Reused across list loads. Each response clears and refills it, and then it is handed to a
     * new adapter.
     */
    private ArrayList<WithdrawsVO> mListArray = new ArrayList<>();
    /**
     * Binds views, sets the starting date range and the help text, then always shows the info tab
     * and requests deposit data. The list tab is loaded only when the position extra is 1.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.activity_withdraw);

        tabWithdraw = (TextView) findViewById(R.id.withdraw_title01);
        tabWithdrawList = (TextView) findViewById(R.id.withdraw_title02);
        btnWithdraw = (Button) findViewById(R.id.btnWithdraw);
        btnCancel = (Button) findViewById(R.id.btnCancel);
        btnStartDate = (Button) findViewById(R.id.btnStartDate);
        btnStopDate = (Button) findViewById(R.id.btnStopDate);

        layerWithdraw = (LinearLayout) findViewById(R.id.layerWithdraw);
        layerWithdrawList = (LinearLayout) findViewById(R.id.layerWithdrawList);

        //상단
        tvMyDeposit = (TextView) findViewById(R.id.tvMyDeposit);
        tvEnableDeposit = (TextView) findViewById(R.id.tvEnableDeposit);
        //금액 신청
        spBankName = (Spinner) findViewById(R.id.spBankName);
        etHolderName = (EditText) findViewById(R.id.etHolderName);
        etAccountNum = (EditText) findViewById(R.id.etAccountNum);
        etAmount = (EditText) findViewById(R.id.etAmount);

        //입출금내역 조회
        listWithdraw = (ListView) findViewById(R.id.listWithdraw);

        //이용안내
        vEventContent1 = (TextView) findViewById(R.id.withdraw_event_content1);
        vEventContent2 = (TextView) findViewById(R.id.withdraw_event_content2);
        vEventContent3 = (TextView) findViewById(R.id.withdraw_event_content3);

        tvTotalCnt = (TextView) findViewById(R.id.tvTotalCnt);
        tvSum = (TextView) findViewById(R.id.tvSum);

        tabWithdraw.setOnClickListener(this);
        tabWithdrawList.setOnClickListener(this);
        btnStartDate.setOnClickListener(this);
        btnStopDate.setOnClickListener(this);
        btnWithdraw.setOnClickListener(this);
        btnCancel.setOnClickListener(this);

        // The stop button gets startCal, still at the current time, and the start button gets
        // endCal moved back one month. Calendar clamps the day, so a day 31 becomes the last day
        // of a shorter previous month. The listeners and getWithdrawList work on these same
        // Calendar objects through the tags.
        btnStopDate.setTag(startCal);
        btnStopDate.setText(sdf.format(startCal.getTime()));
        endCal.add(Calendar.MONTH, -1);
        btnStartDate.setTag(endCal);
        btnStartDate.setText(sdf.format(endCal.getTime()) );

        //스피너
        bankNameAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item , bankName);
        bankNameAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spBankName.setAdapter(bankNameAdapter);


        //이용안내
        vEventContent1.setText(Html.fromHtml(

                "출금액은<font color='#ffffff'>10,500원 이상일때 10,000원 단위</font>로<br>가능하며 출금시 <font color='#ffffff'>500원의 수수료</font>가 부과됩니다.<br>"

        ));
        vEventContent2.setText(Html.fromHtml(

                "출금 신청 후 은행<font color='#ffffff'> 영업일 익일 출금</font>됩니다.<br>"

        ));
        vEventContent3.setText(Html.fromHtml(

                "주말이나<font color='#ffffff'>공휴일은 이용에 제한</font>이 있을 수 있습니다.<br>"

        ));


        //초기화
        tvTotalCnt.setText("0건");
        // Shown until the first list response that parses fully replaces both labels.
        tvSum.setText("0원");

        //초기화
        OnInitDisplay(WITHDRAW_INFO);

        //데이터 호출
        OnGetMainData();

        // 푸시(position 1)로 열리면 출금내역 탭을 조회해 보여준다.
        if (getIntent().getIntExtra("position", 0) == 1) {
            OnInitDisplay(WITHDRAW_LIST);
            // The info request started above is still in flight, so both requests run; each one
            // fills only its own views.
            getWithdrawList();
        }
    }

    @Override
    protected void onResume() {
        // Nothing is reloaded on resume. Data is refreshed only by tab taps, date picks and the
        // dialog shown after a withdrawal error.
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnCancel:
                finish();
                break;

            case R.id.btnStartDate:
                // Opens the picker at the date held in the button tag, so it starts from the
                // current selection. Calendar.MONTH is 0-based, which is the form DatePickerDialog
                // takes.
                Calendar startCalendar = (Calendar) btnStartDate.getTag();
                DatePickerDialog startDateDialog = new DatePickerDialog(
                        mCtx,
                        startDateSetListener,
                        startCalendar.get(Calendar.YEAR),
                        startCalendar.get(Calendar.MONTH),
                        startCalendar.get(Calendar.DATE));
                startDateDialog.show();
                break;

            case R.id.btnStopDate:
                // Same as the start picker, but reads and later updates the Calendar tagged on the
                // stop button.
                Calendar stopDate = (Calendar) btnStopDate.getTag();
                DatePickerDialog stopDateDialog = new DatePickerDialog(
                        mCtx,
                        stopDateSetListener,
                        stopDate.get(Calendar.YEAR),
                        stopDate.get(Calendar.MONTH),
                        stopDate.get(Calendar.DATE));
                stopDateDialog.show();
                break;

            //금액 신청
            case R.id.btnWithdraw:
                sendWithdraw();

                break;

            // Tapping this tab again is the way to refresh the deposit figures, including after a
            // successful withdrawal.
            case R.id.withdraw_title01:
                OnInitDisplay(WITHDRAW_INFO);
                //데이터 호출
                OnGetMainData();
                break;

            case R.id.withdraw_title02:
                // Each tap sends a new query with the dates currently on the buttons.
                OnInitDisplay(WITHDRAW_LIST);
                getWithdrawList();
                break;
        }
    }

    /**
     * Desc : 정보값 화면 적용
     *
     * @param arrayList
     */
    private void OnGetData(ArrayList<WithdrawsVO> arrayList) {
        // Builds a new adapter on every call over the shared mListArray, so the list view shows
        // its latest contents.
        WithdrawListsAdapter adapter = new WithdrawListsAdapter(mCtx, arrayList);
        listWithdraw.setAdapter(adapter);
    }

    /**
     * Desc : 화면 초기화
     *
     * @param tabStatus String
     */
    private void OnInitDisplay(String tabStatus) {
        // Compares by string value, so any argument other than WITHDRAW_INFO falls to the list
        // branch.
        if (tabStatus.equals(WITHDRAW_INFO)) {
            tabWithdraw.setSelected(true);
            tabWithdrawList.setSelected(false);

            layerWithdraw.setVisibility(View.VISIBLE);
            layerWithdrawList.setVisibility(View.GONE);

        } else {
            tabWithdraw.setSelected(false);
            tabWithdrawList.setSelected(true);

            layerWithdraw.setVisibility(View.GONE);
            layerWithdrawList.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 출금 가능 금액
     */
    private void OnGetMainData() {
        try {
            // Sends an empty JSON object as the body; the endpoint is chosen by the constant
            // passed to getClient.
            Call<WithdrawInfoVO> registerCall = defaultRestClient.getClient(RetrofitService.class, getUserAgent(), Constants.WITHDRAW_INFO_TOS).withdrawInfo(
                    "{}");

            registerCall.enqueue(new Callback<WithdrawInfoVO>() {
                @Override
                public void onResponse(Call<WithdrawInfoVO> call, Response<WithdrawInfoVO> response) {
                    try {
                        // Retrofit gives a null body for a non-success HTTP status, and a null
                        // result skips the view updates.
                        WithdrawInfoVO result = response.body();

                        Log.d("dev", "withdrawInfoVO " + result.withdrawable_deposit);
                        Log.d("dev", "withdrawInfoVO " + result.total_deposit);
                        if (result != null) {
                            try {
                                // The server may send the literal string "null" for name, which is
                                // shown as an empty field instead. A null name throws here and is
                                // only printed, leaving both deposit labels unchanged.
                                etHolderName.setText(result.name.equals("null") ? "" : result.name );
                                tvMyDeposit.setText(String.valueOf(result.total_deposit));
                                tvEnableDeposit.setText(String.valueOf(result.withdrawable_deposit));

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                    } catch (Exception e) {
                        Utils.toastShowing(mCtx , getString(R.string.toast_error_showing));
                    }
                }

                @Override
                public void onFailure(Call<WithdrawInfoVO> call, Throwable t) {
                    Utils.toastShowing(mCtx , getString(R.string.toast_error_showing));
                }
            });

        } catch (Exception e) {
            // Catches errors thrown while building or enqueuing the call, before any response
            // arrives.
            Utils.toastShowing(mCtx , getString(R.string.toast_error_showing));
        }
    }

    /*******
     *  출금 신청
     *******/
    private void sendWithdraw() {
        try {

            // Reads the label at the spinner position; index 0 is the placeholder checked next.
            String bankname = bankName[spBankName.getSelectedItemPosition()];

            if(bankname.equals("은행선택")) {
                AlertDialog.Builder builder = new AlertDialog.Builder(mCtx);
                builder.setCancelable(false);
                builder.setMessage("은행을 선택해주세요");
                builder.setPositiveButton(R.string.str_identify, null).show();
                return;
            }

            // The checks run in this order and stop at the first failure. Each shows a
            // non-cancelable dialog whose single button just closes it. For example, a one-letter
            // holder name stops here even if the account number is also too short.
            if(etHolderName.getText().toString().length() < 2 ) {
                AlertDialog.Builder builder = new AlertDialog.Builder(mCtx);
                builder.setCancelable(false);
                builder.setMessage(R.string.withdraw_err_01);
                builder.setPositiveButton(R.string.str_identify, null).show();
                return;
            }

            // Only the length is checked, so any 8 or more characters pass.
            if(etAccountNum.getText().toString().length() < 8 ) {
                AlertDialog.Builder builder = new AlertDialog.Builder(mCtx);
                builder.setCancelable(false);
                builder.setMessage(R.string.withdraw_err_02);
                builder.setPositiveButton(R.string.str_identify, null).show();
                return;
            }

            // Amounts below 10000 are refused, and an empty amount counts as below the minimum.
            // The field takes digits only; a number too big for int still throws
            // NumberFormatException, which the outer catch prints and shows as an error.
            if(etAmount.getText().toString().isEmpty() || new Integer(etAmount.getText().toString()) < 10000 ) {
                AlertDialog.Builder builder = new AlertDialog.Builder(mCtx);
                builder.setCancelable(false);
                builder.setMessage(R.string.withdraw_err_03);
                builder.setPositiveButton(R.string.str_identify, null).show();
                return;
            }

            // The bank label, holder, account and amount go in one JSON body. The amount is sent
            // as the typed text, not as the parsed number.
            JSONObject params = new JSONObject();
            params.put("bank_name", bankName[spBankName.getSelectedItemPosition()]);
            params.put("holder_name", etHolderName.getText().toString());
            params.put("account_num", etAccountNum.getText().toString());
            params.put("amount", etAmount.getText().toString());

            Call<WithdrawVO> registerCall = defaultRestClient.getClient(RetrofitService.class, getUserAgent(), Constants.WITHDRAW_TOS)
                    .sendWithdraw(params.toString());

            registerCall.enqueue(new Callback<WithdrawVO>() {
                @Override
                public void onResponse(Call<WithdrawVO> call, Response<WithdrawVO> response) {
                    try {
                        WithdrawVO result = response.body();
                        // A null body, such as one from a non-success HTTP status, is ignored
                        // without any message.
                        if (result != null) {

                            try {
                                // Only code 200 counts as success. The bank and holder name stay,
                                // account and amount are cleared, then the list tab is shown and
                                // reloaded. The deposit labels are not refreshed on this path.
                                if (result.code.equals("200")) {

                                    etAccountNum.setText("");
                                    etAmount.setText("");

                                    OnInitDisplay(WITHDRAW_LIST);

                                    getWithdrawList();
                                }else {
                                    AlertDialog.Builder builder = new AlertDialog.Builder(mCtx);

                                    // Code 801 maps to a local message resource; any other code
                                    // shows the server's msg text.
                                    if(result.code.equals("801")) {
                                        builder.setMessage(R.string.withdraw_err_04);
                                    } else {
                                        builder.setMessage(result.msg);
                                    }

                                    // Confirming reloads the deposit figures through
                                    // OnGetMainData. The dialog is cancelable by default, so
                                    // dismissing it with back skips that reload.
                                    builder.setPositiveButton(R.string.str_yes, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                            //데이터 호출
                                            OnGetMainData();

                                        }
                                    })
                                            .show();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                Utils.toastShowing(mCtx, mCtx.getString(R.string.toast_error_showing));
                            }

                        }


                    } catch (Exception e) {
                        Utils.toastShowing(mCtx, mCtx.getString(R.string.toast_error_showing));
                    }
                }

                @Override
                public void onFailure(Call<WithdrawVO> call, Throwable t) {
                    Utils.toastShowing(mCtx, mCtx.getString(R.string.toast_error_showing));
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            Utils.toastShowing(mCtx, mCtx.getString(R.string.toast_error_showing));
        }
    }

    /**
     * 출금 내역 조회
     */
    private void getWithdrawList() {
        try {
            // Compares the tagged Calendars in milliseconds, time of day included. A start later
            // than the stop gets a toast and no request is sent.
            if(((Calendar) btnStartDate.getTag()).getTime().getTime() > ((Calendar) btnStopDate.getTag()).getTime().getTime()){
                Toast.makeText(this, R.string.mileage_msg_type03, Toast.LENGTH_SHORT).show();
                return;
            }
            JSONObject params = new JSONObject();
            // The dates sent are the button texts, so they are in sdf's yyyy-MM-dd form.
            params.put("start_date", btnStartDate.getText().toString());
            params.put("stop_date", btnStopDate.getText().toString());
            // Stores the client in the inherited retrofitService field instead of a local, unlike
            // the other two requests.
            retrofitService = defaultRestClient.getClient(RetrofitService.class, getUserAgent(), Constants.WITHDRAW_LIST_TOS);

            Call<WithdrawListVO> registerCall = retrofitService.withdrawList(params.toString());

            registerCall.enqueue(new Callback<WithdrawListVO>() {
                @Override
                public void onResponse(Call<WithdrawListVO> call, Response<WithdrawListVO> response) {
                    try {
                        WithdrawListVO result = response.body();

                        if (result != null) {
                            try {
                                // Clearing first keeps rows from an earlier query from piling up
                                // in the shared list.
                                if (mListArray != null) {
                                    mListArray.clear();
                                }
                                int sum = 0;
                                // A null list throws into the inner catch, which leaves the
                                // cleared list and the old labels in place.
                                int count = result.list.size();
                                if(count > 0){
                                    for(int i = 0;i<count;i++){
                                        WithdrawsVO mListData = new WithdrawsVO();
                                        // Each amount arrives as a string and is parsed here. For
                                        // example, "10000" and "20000" give 2건 and a sum of 30000.
                                        // A non-numeric amount throws into the catch below.
                                        int amount = Integer.parseInt(result.list.get(i).amount);
                                        sum+= amount;

                                        mListData.setAmount(amount);
                                        mListData.setDate(result.list.get(i).date);
                                        mListData.setBankName(result.list.get(i).bank_name);
                                        mListData.setState(result.list.get(i).state);

                                        mListArray.add(mListData);
                                    }
                                }

                                tvTotalCnt.setText(mListArray.size() + "건");
                                tvSum.setText(String.valueOf(sum));

                            } catch (Exception e) {
                                // Rows added before the error stay in mListArray and are still
                                // shown by OnGetData below, while the count and sum labels keep
                                // their previous values.
                                e.printStackTrace();
                            }


                            //항목 표시
                            OnGetData(mListArray);

                        }


                    } catch (Exception e) {
                        Utils.toastShowing(mCtx, mCtx.getString(R.string.toast_error_showing));
                    }
                }

                @Override
                public void onFailure(Call<WithdrawListVO> call, Throwable t) {
                    Utils.toastShowing(mCtx, mCtx.getString(R.string.toast_error_showing));
                }
            });

        } catch (Exception e) {
            // Errors here, such as a JSON failure, are only printed and no toast is shown, unlike
            // the other request methods.
            e.printStackTrace();
        }
    }


    //입출금 내역 > 시작일
    DatePickerDialog.OnDateSetListener startDateSetListener = new DatePickerDialog.OnDateSetListener() {
        // The picked day replaces year, month and date on the tagged Calendar, and its time of day
        // is kept. The list is then reloaded at once, which also checks the range order.
        @SuppressLint("WrongConstant")
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

            Calendar cal = (Calendar) btnStartDate.getTag();
            cal.set(Calendar.YEAR, year);
            cal.set(Calendar.MONTH, monthOfYear);
            cal.set(Calendar.DATE, dayOfMonth);

            btnStartDate.setTag(cal);
            btnStartDate.setText(sdf.format(cal.getTime()));

            getWithdrawList();

        }
    };

    //입출금내역 > 종료일
    DatePickerDialog.OnDateSetListener stopDateSetListener = new DatePickerDialog.OnDateSetListener() {
        // A stop date before the start makes getWithdrawList show the range toast and skip the
        // request, but the button still shows the new date.
        @SuppressLint("WrongConstant")
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

            Calendar cal = (Calendar) btnStopDate.getTag();
            cal.set(Calendar.YEAR, year);
            cal.set(Calendar.MONTH, monthOfYear);
            cal.set(Calendar.DATE, dayOfMonth);

            btnStopDate.setTag(cal);
            btnStopDate.setText(sdf.format(cal.getTime()));

            getWithdrawList();

        }
    };

}
