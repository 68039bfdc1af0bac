/*
 * Lists stores by category. onCreate fills a spinner with the titles of initVO.cate_sub, and each
 * selection calls getData with that category's id. getData posts the id and the saved coordinates
 * to the server and replaces the RecyclerView adapter with the result. initVO must already hold
 * cate_sub when this screen starts.
 */
package kr.e777.daeriya.jang1260.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONObject;

import java.util.ArrayList;

import kr.e777.daeriya.jang1260.Constants;
import kr.e777.daeriya.jang1260.R;
import kr.e777.daeriya.jang1260.adapter.StoreListAdapter;
import kr.e777.daeriya.jang1260.network.RetrofitService;
import kr.e777.daeriya.jang1260.util.Utils;
import kr.e777.daeriya.jang1260.vo.StoreListVO;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

// 가맹점 액티비티
public class BaseStoreActivity extends BaseActivity {

    private RecyclerView vStoreList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_store);

        vStoreList = findViewById(R.id.store_list);
        vStoreList.setLayoutManager(new LinearLayoutManager(mCtx));

        // 카테고리 목록
        ArrayList<String> titles = new ArrayList<>();
        // titles follows cate_sub order, so a spinner position indexes cate_sub directly in
        // onItemSelected.
        for (int i = 0; i < initVO.cate_sub.size(); i++)
            titles.add(initVO.cate_sub.get(i).title);
        ArrayAdapter<String> cateAdapter = new ArrayAdapter<>(mCtx, android.R.layout.simple_spinner_item, titles);
        cateAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        Spinner vCate = findViewById(R.id.store_cate);
        vCate.setAdapter(cateAdapter);
        // A Spinner reports its first item as selected once laid out, so the first category loads
        // without a tap.
        vCate.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                getData(initVO.cate_sub.get(position).id);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    // 선택한 카테고리의 가맹점을 저장된 위치에서 가까운 순으로 받아온다.
    private void getData(String cateId) {
        try {
            JSONObject param = new JSONObject();
            param.put("cate_id", cateId);
            param.put("lat", pref.getLocationLat());
            param.put("lon", pref.getLocationLon());
            // A client is built per request. DefaultRestClient adds STORE_LIST_TOS as the "code"
            // query parameter along with this screen's User-Agent, and it delivers the callback on
            // the main thread, so the views can be touched directly.
            defaultRestClient.getClient(RetrofitService.class, getUserAgent(), Constants.STORE_LIST_TOS).storeList(param.toString()).enqueue(new Callback<StoreListVO>() {
                @Override
                public void onResponse(Call<StoreListVO> call, Response<StoreListVO> response) {
                    StoreListVO res = response.body();
                    // body is null for an unsuccessful HTTP status or an empty body. In that case,
                    // or when the res list is missing, the error toast is shown and the current
                    // list stays.
                    if (res == null || res.res == null)
                        Utils.toastShowing(mCtx, getString(R.string.toast_error_showing));
                    else
                        vStoreList.setAdapter(new StoreListAdapter(res.res));
                }

                @Override
                public void onFailure(Call<StoreListVO> call, Throwable t) {
                    // Network errors and responses Gson cannot convert land here with the same
                    // toast.
                    Utils.toastShowing(mCtx, getString(R.string.toast_error_showing));
                }
            });
        } catch (Exception e) {
            // Catches JSONException from building the parameters among others, so a failure while
            // preparing the request also shows the toast.
            Utils.toastShowing(mCtx, getString(R.string.toast_error_showing));
        }
    }
}
