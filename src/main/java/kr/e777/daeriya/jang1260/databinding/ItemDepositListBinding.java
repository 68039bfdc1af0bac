/*
 * Binds one deposit history row. setListVO, or setVariable with BR.listVO, stores the row's value
 * object and schedules a rebind. executeBindings then copies its time, phone, amount and status
 * into the four text views.
 */
package kr.e777.daeriya.jang1260.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import kr.e777.daeriya.jang1260.BR;
import kr.e777.daeriya.jang1260.R;
import kr.e777.daeriya.jang1260.vo.DepositListVO;

// 적립 내역 한 줄: 시간, 전화번호, 금액, 상태.
public class ItemDepositListBinding extends BaseBinding {
    public final LinearLayout depositLitItemLayout;
    public final TextView depositTime;
    public final TextView depositPhone;
    public final TextView depositAmount;
    public final TextView depositStatus;
    /**
     * Null until a row value is set; executeBindings treats null as empty.
     */
    private DepositListVO.ListVO mListVO;

    public ItemDepositListBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        depositLitItemLayout = root.findViewById(R.id.deposit_lit_item_layout);
        depositTime = root.findViewById(R.id.deposit_time);
        depositPhone = root.findViewById(R.id.deposit_phone);
        depositAmount = root.findViewById(R.id.deposit_amount);
        depositStatus = root.findViewById(R.id.deposit_status);
        ready(root);
    }

    public void setListVO(DepositListVO.ListVO listVO) {
        mListVO = listVO;
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId != BR.listVO) return false;
        setListVO((DepositListVO.ListVO) variable);
        return true;
    }

    @Override
    protected void executeBindings() {
        // Runs first to clear the dirty flag before the views are written.
        super.executeBindings();
        // Read once into a local so every text view is filled from the same object; with no value,
        // all four texts are cleared.
        DepositListVO.ListVO vo = mListVO;
        depositTime.setText(vo == null ? null : vo.TIME);
        depositPhone.setText(vo == null ? null : vo.user_phone);
        depositAmount.setText(vo == null ? null : vo.amount);
        depositStatus.setText(vo == null ? null : vo.status);
    }
}
