/*
 * ListView adapter for recommendation deposit entries. Each row shows a time, a phone number, an
 * amount and a status label, on alternating grey and white rows. An entry with request type "my"
 * shows the user's phone; every other entry shows the recommended phone. The status code is mapped
 * to one of four string resources.
 */
package kr.e777.daeriya.jang1260.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import kr.e777.daeriya.jang1260.R;
import kr.e777.daeriya.jang1260.vo.DepositInfoVO;

public class DepositListsAdapter extends BaseListsAdapter<DepositInfoVO> {
    private LayoutInflater mInflater;
    private Context mCtx;

    public DepositListsAdapter(Context ctx, ArrayList<DepositInfoVO> list) {
        super(list);
        this.mCtx = ctx;
        mInflater = LayoutInflater.from(this.mCtx);
    }

    private class ViewHolder {
        public TextView item_text01;
        public TextView item_text02;
        public TextView item_text03;
        public TextView item_text04;
        public LinearLayout backLayer;
    }

    @SuppressLint("ViewHolder")
    public View getView(int position, View convertView, ViewGroup parent) {

        View view = convertView;
        // Null past the end of the list, in which case the row is left as the recycled view had
        // it.
        final DepositInfoVO item = getItem(position);
        ViewHolder holder;

        if (view == null) {
            view = mInflater.inflate(R.layout.item_recommend_deposit_list, parent, false);

            holder = new ViewHolder();
            holder.backLayer = view.findViewById(R.id.backLayout);
            holder.item_text01 = view.findViewById(R.id.data_text01);
            holder.item_text02 = view.findViewById(R.id.data_text02);
            holder.item_text03 = view.findViewById(R.id.data_text03);
            holder.item_text04 = view.findViewById(R.id.data_text04);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        if (item != null) {
            // Comparing from the literal side sends a null request type to the else branch instead
            // of throwing.
            if ("my".equals(item.getRequestType())) {
                // String.valueOf shows the value as text whatever its type. An int passed straight
                // to setText would be taken as a string resource id.
                holder.item_text01.setText(String.valueOf(item.getRegTime()));
                holder.item_text02.setText(item.getUser_phone());
            } else {
                holder.item_text01.setText(String.valueOf(item.getRegTime()));
                holder.item_text02.setText(item.getRecomm_phone());
            }
            holder.item_text03.setText(String.valueOf(item.getAmount()));

            // Stays empty for any status other than the four known codes, so a reused row's label
            // is cleared.
            String result = "";

            // getStatus must be non-null, since equals is called on it. The four checks are
            // independent, and at most one can match a given code.
            if(item.getStatus().equals("regist")) {
                result = mCtx.getString(R.string.mileage_select01);
            }
            if(item.getStatus().equals("complete")) {
                result = mCtx.getString(R.string.mileage_select02);
            }
            if(item.getStatus().equals("cancel")) {
                result = mCtx.getString(R.string.mileage_select03);
            }
            if(item.getStatus().equals("etc")) {
                result = mCtx.getString(R.string.mileage_select04);
            }

            holder.item_text04.setText(result);

            // Even rows are grey and odd rows white, e.g. position 1 is white.
            if (position % 2 == 0) {
                holder.backLayer.setBackgroundColor(Color.parseColor("#efefef"));
            } else {
                holder.backLayer.setBackgroundColor(Color.WHITE);
            }
        }

        return view;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }
}
