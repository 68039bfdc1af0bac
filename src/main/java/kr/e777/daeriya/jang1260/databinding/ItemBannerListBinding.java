/*
 * Binds one banner row: only the image view is looked up, and setVariable rejects every variable
 * id, so a rebind copies nothing into the view.
 */
package kr.e777.daeriya.jang1260.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;

import kr.e777.daeriya.jang1260.R;

// 배너 한 장: 이미지는 어댑터가 직접 넣는다.
public class ItemBannerListBinding extends BaseBinding {
    public final ImageView itemBannerImg;

    public ItemBannerListBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        itemBannerImg = root.findViewById(R.id.item_banner_img);
        ready(root);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
