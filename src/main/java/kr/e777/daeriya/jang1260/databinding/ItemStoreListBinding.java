/*
 * Binds one store row: on rebind, the StoreListVO.ListVO given through setListVO or BR.listVO is
 * copied into the name, address, distance and number texts.
 */
package kr.e777.daeriya.jang1260.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import kr.e777.daeriya.jang1260.BR;
import kr.e777.daeriya.jang1260.R;
import kr.e777.daeriya.jang1260.vo.StoreListVO;

// 가맹점 한 줄: 상호, 주소, 거리(km), 전화번호.
public class ItemStoreListBinding extends BaseBinding {
    public final TextView storeName;
    public final TextView storeAddr;
    public final TextView storeDistance;
    public final TextView storeNumber;
    private StoreListVO.ListVO mListVO;

    public ItemStoreListBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        storeName = root.findViewById(R.id.store_name);
        storeAddr = root.findViewById(R.id.store_addr);
        storeDistance = root.findViewById(R.id.store_distance);
        storeNumber = root.findViewById(R.id.store_number);
        // Called last, after all four views are found: it tags the root and schedules the first
        // rebind.
        ready(root);
    }

    public void setListVO(StoreListVO.ListVO listVO) {
        mListVO = listVO;
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId != BR.listVO) return false;
        setListVO((StoreListVO.ListVO) variable);
        return true;
    }

    @Override
    protected void executeBindings() {
        super.executeBindings();
        // With no value object, every text is cleared.
        StoreListVO.ListVO vo = mListVO;
        storeName.setText(vo == null ? null : vo.store_name);
        storeAddr.setText(vo == null ? null : vo.addr);
        // The null check on distance keeps the row from showing "nullkm". A distance of 1.2 is
        // shown as "1.2km", with no rounding or unit change here.
        storeDistance.setText(vo == null || vo.distance == null ? null : vo.distance + "km");
        storeNumber.setText(vo == null ? null : vo.store_number);
    }
}
