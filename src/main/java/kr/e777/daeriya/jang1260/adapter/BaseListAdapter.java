/*
 * Generic RecyclerView adapter base that holds the item list and gives subclasses a null-safe
 * count and a bounded item lookup. It also provides a data binding conversion that turns Date
 * values into dotted year.month.day text inside layouts.
 */
package kr.e777.daeriya.jang1260.adapter;

import android.view.ViewGroup;

import androidx.databinding.BindingConversion;
import androidx.recyclerview.widget.RecyclerView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public abstract class BaseListAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    protected List<T> mList;

    public BaseListAdapter(List<T> list){
        mList = list;
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        // Subclasses override this. The base version creates no holder.
        return null;
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    public T getItem(int position) {
        // A null list, or a position at or beyond the size, gives null instead of an exception.
        if (mList!= null && mList.size() > position) {
            return mList.get(position);
        }
        return null;
    }

    /* Date -> String 변환 (BindingConversion) */
    @BindingConversion
    public static String dateChange(Date date){
        // A new formatter is built per call and yields a four-digit year, then a two-digit month
        // and day, separated by dots.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd");
        String strDate = dateFormat.format(date);

        return strDate;
    }

}
