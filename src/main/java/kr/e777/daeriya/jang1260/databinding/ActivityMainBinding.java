/*
 * Binds the main screen: finds the total money text view and accepts the screen as the "activity"
 * variable, either through setActivity or through setVariable with BR.activity.
 */
package kr.e777.daeriya.jang1260.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import kr.e777.daeriya.jang1260.BR;
import kr.e777.daeriya.jang1260.R;
import kr.e777.daeriya.jang1260.ui.MainActivity;

// activity_main: 메인 화면, 적립금 합계 칸.
public class ActivityMainBinding extends BaseBinding {
    public final TextView totalMoney;
    private MainActivity mActivity;

    public ActivityMainBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        totalMoney = root.findViewById(R.id.total_money);
        // Must come last: it tags the root and marks the binding dirty, which schedules a rebind.
        ready(root);
    }

    public void setActivity(MainActivity activity) {
        mActivity = activity;
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId != BR.activity) return false;
        setActivity((MainActivity) variable);
        return true;
    }
}
