/*
 * Lists the entries of one service type. onCreate reads the "title" and "type" extras sent by
 * MainActivity and sets the title, then getData filters the inherited directArrayList by
 * service_type into MainCallListVO rows for MainCallListAdapter, which also receives the type.
 */
package kr.e777.daeriya.jang1260.ui;

import android.os.Bundle;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import kr.e777.daeriya.jang1260.R;
import kr.e777.daeriya.jang1260.adapter.MainCallListAdapter;
import kr.e777.daeriya.jang1260.databinding.ActivityMainCallListBinding;
import kr.e777.daeriya.jang1260.util.Utils;
import kr.e777.daeriya.jang1260.vo.MainCallListVO;

public class MainCallListActivity extends BaseActivity {

    private ActivityMainCallListBinding binding;

    private String title, type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_main_call_list);
        binding.setActivity(this);
        init();
    }

    private void init() {
        title = getIntent().getStringExtra("title");
        type = getIntent().getStringExtra("type");
        binding.mainCallListTitle.setText(title);
        // A vertical divider between rows, taken from a default LinearLayoutManager's orientation.
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getApplicationContext(), (new LinearLayoutManager(this)).getOrientation());
        binding.mainCallList.addItemDecoration(dividerItemDecoration);
        getData();
    }

    /**
     * Keeps list order, and each row's phone is the item prefix string followed by the hyphenated
     * number. No matching entries give an empty list; directArrayList must be non-null here.
     */
    private void getData() {
        MainCallListVO vo = new MainCallListVO();
        for (int i=0;i<directArrayList.size();i++) {
            if (directArrayList.get(i).get("service_type").equals(type)) {
                MainCallListVO.ListVO listVO = new MainCallListVO.ListVO();
                listVO.name = directArrayList.get(i).get("name");
                listVO.phone = getString(R.string.main_call_list_item_number) + Utils.phoneNumberHyphenAdd(directArrayList.get(i).get("phone"));
                vo.list.add(listVO);
            }
        }
        MainCallListAdapter adapter = new MainCallListAdapter(mCtx, vo.list, type);
        binding.mainCallList.setAdapter(adapter);
    }
}
