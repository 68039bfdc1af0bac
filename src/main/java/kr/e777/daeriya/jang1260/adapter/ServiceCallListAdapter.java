/*
 * RecyclerView adapter for service call entries. Each row is bound to one entry, and the entry's
 * phone value decides both the button label and its click action. If the phone equals a number
 * from string resources, or that number with a trailing "0", the button gets one fixed label and
 * opens the entry's url with ACTION_VIEW. Otherwise it gets the other label and dials the phone
 * through Utils.callTel.
 */
package kr.e777.daeriya.jang1260.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import kr.e777.daeriya.jang1260.R;
import kr.e777.daeriya.jang1260.databinding.ItemServiceCallListBinding;
import kr.e777.daeriya.jang1260.util.Utils;
import kr.e777.daeriya.jang1260.vo.ServiceCallListVO;

public class ServiceCallListAdapter extends BaseListAdapter<ServiceCallListVO.ListVO, ServiceCallListAdapter.ServiceCallListHolder> {
    private List<ServiceCallListVO.ListVO> mList;
    private Context mCtx;
    private String type, name;

    public ServiceCallListAdapter(Context ctx, List<ServiceCallListVO.ListVO> list, String code) {
        super(list);

        this.mCtx = ctx;
        this.mList = list;
        this.type = code;
    }

    @NonNull
    @Override
    public ServiceCallListHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_service_call_list, parent, false);
        return new ServiceCallListHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ServiceCallListHolder holder, int position) {
        // Final so the click listener reads this row's entry.
        final ServiceCallListVO.ListVO listVO = mList.get(position);
        holder.binding.setListVO(listVO);

        // phone must be non-null here. If the resource holds X, phones X and X0 match, but X00
        // does not.
        if (listVO.phone.equals(mCtx.getString(R.string.main_call_list_item_number)) || listVO.phone.equals(mCtx.getString(R.string.main_call_list_item_number) + "0")) {
            holder.binding.dataBtn.setText("연결하기");
        } else {
            holder.binding.dataBtn.setText("전화걸기");
        }

        holder.binding.dataBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same test as for the label, repeated at click time, so a row's label and its
                // action always agree.
                if (listVO.phone.equals(mCtx.getString(R.string.main_call_list_item_number)) || listVO.phone.equals(mCtx.getString(R.string.main_call_list_item_number) + "0")) {
                    // The url must parse as a Uri. It goes to whatever activity handles
                    // ACTION_VIEW for it.
                    mCtx.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(listVO.url)));
                } else {
                    Utils.callTel(mCtx, listVO.phone);
                }
            }
        });
    }

    public class ServiceCallListHolder extends RecyclerView.ViewHolder {
        ItemServiceCallListBinding binding;

        public ServiceCallListHolder(@NonNull View itemView) {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);
        }
    }
}
