/*
 * Generic base for classic ListView adapters that keeps a replaceable ArrayList and supplies a
 * null-safe count and a bounded item lookup.
 */
package kr.e777.daeriya.jang1260.adapter;

import android.widget.BaseAdapter;

import java.util.ArrayList;

public abstract class BaseListsAdapter<T> extends BaseAdapter {
    protected ArrayList<T> mList;

    public BaseListsAdapter(ArrayList<T> list){
        mList = list;
    }
    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public T getItem(int position) {
        if (mList!= null && mList.size() > position) {
            return mList.get(position);
        }
        return null;
    }

    /**
     * Only the reference is swapped here. No change notice is sent, so the list view redraws only
     * when notified elsewhere.
     */
    public void replaceList(ArrayList<T> list){
        mList = list;
    }

}
