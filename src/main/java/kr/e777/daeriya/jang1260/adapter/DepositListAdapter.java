/*
 * RecyclerView adapter for deposit records. Each row's layout is data-bound to one record, and
 * rows alternate between a light grey and a white background by position.
 */
package kr.e777.daeriya.jang1260.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import kr.e777.daeriya.jang1260.R;
import kr.e777.daeriya.jang1260.databinding.ItemDepositListBinding;
import kr.e777.daeriya.jang1260.vo.DepositListVO;

public class DepositListAdapter extends BaseListAdapter<DepositListVO.ListVO, DepositListAdapter.DepositListHolder>{
    /**
     * Holds the same list reference handed to the base class, so the base count and the lookups
     * here stay in step.
     */
    private List<DepositListVO.ListVO> mList;

    public DepositListAdapter(List<DepositListVO.ListVO> list) {
        super(list);

        this.mList = list;
    }

    @NonNull
    @Override
    public DepositListHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_deposit_list, parent, false);
        return new DepositListHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull DepositListAdapter.DepositListHolder holder, int position) {
        // Reads the list directly, so the position must be within range. The RecyclerView only
        // asks for positions below the count.
        DepositListVO.ListVO item = mList.get(position);
        holder.binding.setListVO(item);
        // Even positions get grey and odd ones white, e.g. rows 0, 2 and 4 are grey. The color is
        // set on every bind so recycled rows never keep the wrong shade.
        if (position % 2 == 0) {
            holder.binding.depositLitItemLayout.setBackgroundColor(Color.parseColor("#efefef"));
        } else {
            holder.binding.depositLitItemLayout.setBackgroundColor(Color.WHITE);
        }
    }

    public class DepositListHolder extends RecyclerView.ViewHolder {
        ItemDepositListBinding binding;

        public DepositListHolder(@NonNull View itemView) {
            super(itemView);
            // Binds the view that was already inflated rather than inflating again.
            binding = DataBindingUtil.bind(itemView);
        }
    }
}
