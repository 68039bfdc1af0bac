/*
 * Fills a list or grid with name strings, one text cell per entry. The single cell whose index
 * equals the position given to the constructor gets a yellow border drawable. Rows are reused
 * through a holder kept in each view's tag, so every bind sets both the background and the text
 * again from the current position.
 */
package kr.e777.daeriya.jang1260.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import kr.e777.daeriya.jang1260.R;

@SuppressWarnings("unused")
public class AreaListAdapter extends BaseAdapter {
    private Context mCtx;
    private ArrayList<String> daeriName;
    private LayoutInflater inflater;
    /**
     * Index of the highlighted cell. A value outside 0 to count-1 leaves every cell without the
     * border.
     */
    private int colorPosition;
    /**
     * @param ctx Context
     * @param list 대리 이름 리스트
     */
    public AreaListAdapter(Context ctx, ArrayList<String> list, int cPosition) {
        this.mCtx = ctx;
        this.daeriName = list;
        this.colorPosition = cPosition;

        this.inflater = LayoutInflater.from(mCtx);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the view shows no rows instead of failing.
        return daeriName == null ? 0 : daeriName.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, e.g. position 3 yields id 3.
        return position;
    }

    private class ViewHolder {
        private TextView itemSetArea;
    }

    @SuppressLint("ViewHolder")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_set_area, parent, false);

            holder = new ViewHolder();

            holder.itemSetArea = convertView.findViewById(R.id.item_set_area);

            // The holder travels with the view, so a recycled view skips the findViewById lookup.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (daeriName != null) {
            // Only the cell at colorPosition has the border; a recycled cell loses it.
            if (position == colorPosition) {
                holder.itemSetArea.setBackgroundResource(R.drawable.textview_border_yellow);
            } else {
                // Resource id 0 removes any background drawable.
                holder.itemSetArea.setBackgroundResource(0);
            }

            holder.itemSetArea.setText(daeriName.get(position));
        }

        return convertView;
    }
}
