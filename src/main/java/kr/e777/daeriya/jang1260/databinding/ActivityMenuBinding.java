/*
 * Binds the menu screen's recommend button and stores the MenuActivity given as BR.activity. Each
 * time the screen is set, the binding is marked dirty.
 */
package kr.e777.daeriya.jang1260.databinding;

import android.view.View;
import android.widget.Button;

import androidx.databinding.DataBindingComponent;

import kr.e777.daeriya.jang1260.BR;
import kr.e777.daeriya.jang1260.R;
import kr.e777.daeriya.jang1260.ui.MenuActivity;

// activity_menu: 깜빡이는 추천 버튼.
public class ActivityMenuBinding extends BaseBinding {
    public final Button recommandBtn;
    private MenuActivity mActivity;

    public ActivityMenuBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        recommandBtn = root.findViewById(R.id.recommand_btn);
        ready(root);
    }

    public void setActivity(MenuActivity activity) {
        mActivity = activity;
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returning false tells the caller that this binding has no variable with that id; a value
        // of the wrong type throws ClassCastException.
        if (variableId != BR.activity) return false;
        setActivity((MenuActivity) variable);
        return true;
    }
}
