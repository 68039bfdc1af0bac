/*
 * RecyclerView adapter for store entries. It inflates one row layout per holder and binds each
 * store record to it through data binding, so the layout's expressions decide how each field
 * appears.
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
import kr.e777.daeriya.jang1260.databinding.ItemStoreListBinding;
import kr.e777.daeriya.jang1260.vo.StoreListVO;

public class StoreListAdapter extends BaseListAdapter<StoreListVO.ListVO, StoreListAdapter.StoreListHolder>{
    /**
     * Same list reference passed to the base, so the base item count and the lookups here describe
     * one list.
     */
    private List<StoreListVO.ListVO> mList;

    public StoreListAdapter(List<StoreListVO.ListVO> list) {
        super(list);

        this.mList = list;
    }

    @NonNull
    @Override
    public StoreListHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_store_list, parent, false);
        return new StoreListHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull StoreListHolder holder, int position) {
        // The position comes from the RecyclerView and stays below the base count, which is the
        // size of this same list.
        StoreListVO.ListVO item = mList.get(position);
        holder.binding.setListVO(item);
    }

    public class StoreListHolder extends RecyclerView.ViewHolder {
        ItemStoreListBinding binding;

        public StoreListHolder(@NonNull View itemView) {
            super(itemView);
            // Binds the view already inflated in onCreateViewHolder, so the holder and the row
            // share one binding for the row's life.
            binding = DataBindingUtil.bind(itemView);
        }
    }
}
