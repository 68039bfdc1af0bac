/*
 * Lists the direct-call entries whose service_type equals the "type" extra, under the title that
 * was passed in. It reads the directArrayList that IntroActivity filled and turns each match into
 * a row with the name, a prefixed and hyphenated phone number and the lat_lon value as url. The
 * rows go to ServiceCallListAdapter together with the type.
 */
package kr.e777.daeriya.jang1260.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;

import kr.e777.daeriya.jang1260.R;
import kr.e777.daeriya.jang1260.adapter.ServiceCallListAdapter;
import kr.e777.daeriya.jang1260.util.Utils;
import kr.e777.daeriya.jang1260.vo.ServiceCallListVO;

// 서비스 타입별 목록 액티비티 (생활정보 등)
public class ServiceCallListActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_call_list);

        String type = getIntent().getStringExtra("type");
        ((TextView) findViewById(R.id.service_call_list_title)).setText(getIntent().getStringExtra("title"));

        // 같은 서비스 타입의 항목만 모은다. url 은 lat_lon 값
        ServiceCallListVO vo = new ServiceCallListVO();
        // If the list was never loaded, the screen shows an empty list instead of failing.
        if (directArrayList != null) {
            for (HashMap<String, String> entry : directArrayList) {
                // Entries store "" for missing values, so a null type extra matches no entry.
                if (TextUtils.equals(entry.get("service_type"), type)) {
                    ServiceCallListVO.ListVO listVO = new ServiceCallListVO.ListVO();
                    listVO.name = entry.get("name");
                    listVO.phone = getString(R.string.main_call_list_item_number) + Utils.phoneNumberHyphenAdd(entry.get("phone"));
                    listVO.url = entry.get("lat_lon");
                    vo.list.add(listVO);
                }
            }
        }

        RecyclerView list = findViewById(R.id.service_call_list);
        list.setLayoutManager(new LinearLayoutManager(mCtx));
        list.setAdapter(new ServiceCallListAdapter(mCtx, vo.list, type));
    }
}
