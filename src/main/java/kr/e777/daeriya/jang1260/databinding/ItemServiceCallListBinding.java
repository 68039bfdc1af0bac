/*
 * Binds one service call row the same way as the main call rows. A ServiceCallListVO.ListVO set
 * through setListVO or BR.listVO is copied into the name and number texts on the next rebind. The
 * button is looked up but not bound.
 */
package kr.e777.daeriya.jang1260.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import kr.e777.daeriya.jang1260.BR;
import kr.e777.daeriya.jang1260.R;
import kr.e777.daeriya.jang1260.vo.ServiceCallListVO;

// 생활정보 목록 한 줄: 이름(data_txt01), 번호(data_txt02), 연결/전화 버튼.
public class ItemServiceCallListBinding extends BaseBinding {
    public final TextView dataTxt01;
    public final TextView dataTxt02;
    public final Button dataBtn;
    private ServiceCallListVO.ListVO mListVO;

    public ItemServiceCallListBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        dataTxt01 = root.findViewById(R.id.data_txt01);
        dataTxt02 = root.findViewById(R.id.data_txt02);
        dataBtn = root.findViewById(R.id.data_btn);
        ready(root);
    }

    public void setListVO(ServiceCallListVO.ListVO listVO) {
        mListVO = listVO;
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only BR.listVO is accepted; other ids return false, and a value of another type throws
        // ClassCastException.
        if (variableId != BR.listVO) return false;
        setListVO((ServiceCallListVO.ListVO) variable);
        return true;
    }

    @Override
    protected void executeBindings() {
        // Clears the dirty flag before the texts are written.
        super.executeBindings();
        ServiceCallListVO.ListVO vo = mListVO;
        dataTxt01.setText(vo == null ? null : vo.name);
        dataTxt02.setText(vo == null ? null : vo.phone);
    }
}
