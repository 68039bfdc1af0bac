/*
 * Binds one store menu row. The ListVO set via setListVO or BR.listVO supplies an image resource
 * id, applied through ImageUtil.setImageResource, and a caption for the text view.
 */
package kr.e777.daeriya.jang1260.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import kr.e777.daeriya.jang1260.BR;
import kr.e777.daeriya.jang1260.R;
import kr.e777.daeriya.jang1260.util.ImageUtil;
import kr.e777.daeriya.jang1260.vo.StoreMenuListVO;

// 가맹점 메뉴 한 줄: 아이콘과 글.
public class ItemStoreMenuListBinding extends BaseBinding {
    public final ImageView img;
    public final TextView txt;
    private StoreMenuListVO.ListVO mListVO;

    public ItemStoreMenuListBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        img = root.findViewById(R.id.img);
        txt = root.findViewById(R.id.txt);
        ready(root);
    }

    /**
     * Stores the value and marks the binding dirty; the views change on the next rebind, not here.
     */
    public void setListVO(StoreMenuListVO.ListVO listVO) {
        mListVO = listVO;
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId != BR.listVO) return false;
        setListVO((StoreMenuListVO.ListVO) variable);
        return true;
    }

    @Override
    protected void executeBindings() {
        super.executeBindings();
        StoreMenuListVO.ListVO vo = mListVO;
        // With no value object, the id passed on is 0 and the caption is cleared.
        ImageUtil.setImageResource(img, vo == null ? 0 : vo.img);
        txt.setText(vo == null ? null : vo.txt);
    }
}
