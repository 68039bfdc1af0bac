/*
 * Shows withdrawal records as list rows, shading each row by the parity of its position. getView
 * reuses or inflates a row and caches its five views in a ViewHolder kept in the row's tag. It
 * then writes the date, bank, formatted amount and state of the item at that position.
 */
package kr.e777.daeriya.jang1260.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import kr.e777.daeriya.jang1260.R;
import kr.e777.daeriya.jang1260.util.Utils;
import kr.e777.daeriya.jang1260.vo.WithdrawsVO;

/**
 * 출금내역: 날짜, 은행, 금액, 상태를 줄마다 번갈아 음영을 주어 보여준다.
 */
public class WithdrawListsAdapter extends BaseListsAdapter<WithdrawsVO> {
    private LayoutInflater mInflater;
    /**
     * Kept for Utils.moneyFormatToWon, which formats each amount.
     */
    private Context mCtx;

    public WithdrawListsAdapter(Context ctx, ArrayList<WithdrawsVO> list) {
        super(list);
        this.mCtx = ctx;
        mInflater = LayoutInflater.from(this.mCtx);
    }

    /**
     * Built once per inflated row and stored with setTag, so recycled rows skip the findViewById
     * lookups.
     */
    private class ViewHolder {
        public TextView item_text01;
        public TextView item_text02;
        public TextView item_text03;
        public TextView item_text04;
        public LinearLayout backLayer;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        final WithdrawsVO item = getItem(position);
        ViewHolder holder;

        if (view == null) {
            // Passing parent with false gives the row the parent's layout params without attaching
            // it; the list adds the row itself.
            view = mInflater.inflate(R.layout.item_withdraw_list, parent, false);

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

        // A null item leaves a recycled row showing whatever it last held.
        if (item != null) {
            holder.item_text01.setText(item.getDate());
            holder.item_text02.setText(item.getBankName());
            holder.item_text03.setText(Utils.moneyFormatToWon(mCtx, item.getAmount()));
            holder.item_text04.setText(item.getState());

            // 짝수 줄은 회색, 홀수 줄은 흰색
            if (position % 2 == 0) {
                // Both branches set a color because a recycled row still carries the shade of its
                // old position.
                holder.backLayer.setBackgroundColor(Color.parseColor("#efefef"));
            } else {
                holder.backLayer.setBackgroundColor(Color.WHITE);
            }
        }

        return view;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
