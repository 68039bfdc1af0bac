/*
 * RecyclerView adapter for a store's menu entries. Each holder wraps one inflated row, and binding
 * hands one menu record to the layout's data binding, which fills the row.
 */
package kr.e777.daeriya.jang1260.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import kr.e777.daeriya.jang1260.R;
import kr.e777.daeriya.jang1260.databinding.ItemStoreMenuListBinding;
import kr.e777.daeriya.jang1260.vo.StoreMenuListVO;

public class StoreMenuListAdapter extends BaseListAdapter<StoreMenuListVO.ListVO, StoreMenuListAdapter.StoreMenuListHolder>{
    /**
     * Same list reference given to the base class, so getItemCount and the lookup below read one
     * list.
     */
    private List<StoreMenuListVO.ListVO> mList;

    public StoreMenuListAdapter(List<StoreMenuListVO.ListVO> list) {
        super(list);

        this.mList = list;
    }

    @NonNull
    @Override
    public StoreMenuListHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_store_menu_list, parent, false);
        return new StoreMenuListHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull StoreMenuListHolder holder, int position) {
        // The position is always below getItemCount, which is this list's size, so the direct get
        // stays in range.
        StoreMenuListVO.ListVO item = mList.get(position);
        holder.binding.setListVO(item);
    }

    public class StoreMenuListHolder extends RecyclerView.ViewHolder {
        ItemStoreMenuListBinding binding;

        public StoreMenuListHolder(@NonNull View itemView) {
            super(itemView);
            // Attaches a binding to the already inflated row instead of inflating it a second
            // time.
            binding = DataBindingUtil.bind(itemView);
        }
    }
}
