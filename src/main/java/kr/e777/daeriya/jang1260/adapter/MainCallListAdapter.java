/*
 * RecyclerView adapter for main call list entries. Each row is data-bound to one entry, and its
 * button dials, through Utils.callTel, the number shown in the row's second text field. The
 * constructor takes a code string. On each bind, code "2" or "5" picks an app name from string
 * resources into a field shared by the whole adapter.
 */
package kr.e777.daeriya.jang1260.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import kr.e777.daeriya.jang1260.R;
import kr.e777.daeriya.jang1260.databinding.ItemMainCallListBinding;
import kr.e777.daeriya.jang1260.util.Utils;
import kr.e777.daeriya.jang1260.vo.MainCallListVO;

public class MainCallListAdapter extends BaseListAdapter<MainCallListVO.ListVO, MainCallListAdapter.MainCallListHolder> {
    private List<MainCallListVO.ListVO> mList;
    private Context mCtx;
    /**
     * type keeps the constructor code. name is overwritten on binds, and only for codes "2" and
     * "5".
     */
    private String type, name;

    public MainCallListAdapter(Context ctx, List<MainCallListVO.ListVO> list, String code) {
        super(list);

        this.mCtx = ctx;
        this.mList = list;
        this.type = code;
    }

    @NonNull
    @Override
    public MainCallListHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_main_call_list, parent, false);
        return new MainCallListHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MainCallListHolder holder, int position) {
        MainCallListVO.ListVO listVO = mList.get(position);
        holder.binding.setListVO(listVO);

        // type must be non-null since equals is called on it. Any other code leaves name as it
        // was.
        if (type.equals("2")) {
            name = mCtx.getString(R.string.app_quick_name);
        } else if (type.equals("5")) {
            name = mCtx.getString(R.string.app_tacsong_name);
        }

        // A new listener is set on every bind so a recycled button acts for its current row.
        holder.binding.dataBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The number is read from the bound view at click time, so the call uses whatever
                // the binding put in that field.
                Utils.callTel(mCtx, holder.binding.dataTxt02.getText().toString());
            }
        });
    }

    public class MainCallListHolder extends RecyclerView.ViewHolder {
        ItemMainCallListBinding binding;

        public MainCallListHolder(@NonNull View itemView) {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);
        }
    }
}
