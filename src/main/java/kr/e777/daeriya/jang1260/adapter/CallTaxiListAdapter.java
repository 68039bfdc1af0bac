/*
 * Shows call taxi entries in a ListView: a title, a phone number and a call button per row, with
 * rows reused through a holder in the view tag. Each bind puts the entry's number on the button's
 * tag and attaches a listener that dials that number with ACTION_CALL. The listener dials only
 * when CALL_PHONE is already granted; otherwise the tap does nothing. A listener given through
 * setCallBtnClickListener is attached only when a row is first inflated, and the per-bind listener
 * replaces it whenever the row has an item.
 */
package kr.e777.daeriya.jang1260.adapter;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import java.util.ArrayList;

import kr.e777.daeriya.jang1260.R;
import kr.e777.daeriya.jang1260.vo.CallTaxiListDataVO;

public class CallTaxiListAdapter extends BaseListsAdapter<CallTaxiListDataVO> {
    private LayoutInflater mInflater;
    private Context mCtx;
    /**
     * Optional shared button listener. It reaches only rows inflated after it is set.
     */
    private View.OnClickListener mCallBtnClickListener;

    public View.OnClickListener getCallBtnClickListener() {
        return mCallBtnClickListener;
    }

    public void setCallBtnClickListener(View.OnClickListener listener) {
        this.mCallBtnClickListener = listener;
    }

    public CallTaxiListAdapter(Context ctx, ArrayList<CallTaxiListDataVO> list) {
        super(list);
        this.mCtx = ctx;
        mInflater = LayoutInflater.from(this.mCtx);
    }

    private class ViewHolder {
        public TextView vItemBtn;
        public TextView vItemTitle;
        public TextView vItemTel;
    }

    @SuppressLint("ViewHolder")
    public View getView(int position, View convertView, ViewGroup parent) {

        // Null past the end of the list. Such a row keeps whatever a recycled view last showed.
        final CallTaxiListDataVO item = getItem(position);
        ViewHolder holder;

        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_calltaxi_list, parent, false);

            holder = new ViewHolder();
            holder.vItemBtn = convertView.findViewById(R.id.item_BtnCall);
            holder.vItemTitle = convertView.findViewById(R.id.item_title);
            holder.vItemTel = convertView.findViewById(R.id.item_Number);

            if (mCallBtnClickListener != null) {
                holder.vItemBtn.setOnClickListener(mCallBtnClickListener);
            }

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (item != null) {
            holder.vItemTitle.setText(item.getTitle());
            holder.vItemTel.setText(item.getTel());
            // Storing the number on the tag lets a shared listener tell which row's number was
            // tapped.
            holder.vItemBtn.setTag(item.getTel());

            // Set on every bind so a recycled button always dials the number of the row now shown.
            holder.vItemBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Without the permission the tap just returns. No permission request is made
                    // here.
                    if (ActivityCompat.checkSelfPermission(mCtx, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                        return;
                    }
                    mCtx.startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+item.getTel())));
                }
            });
        }

        return convertView;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }
}
