/*
 * Binds the call list screen. It holds the title text and the RecyclerView, and accepts the screen
 * object only as the BR.activity variable, storing it and asking for a rebind.
 */
package kr.e777.daeriya.jang1260.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import kr.e777.daeriya.jang1260.BR;
import kr.e777.daeriya.jang1260.R;
import kr.e777.daeriya.jang1260.ui.MainCallListActivity;

// activity_main_call_list: 제목과 전화 목록.
public class ActivityMainCallListBinding extends BaseBinding {
    public final TextView mainCallListTitle;
    public final RecyclerView mainCallList;
    private MainCallListActivity mActivity;

    public ActivityMainCallListBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        mainCallListTitle = root.findViewById(R.id.main_call_list_title);
        mainCallList = root.findViewById(R.id.main_call_list);
        // Called last, after both views are found; it tags the root and marks the binding dirty so
        // a rebind is scheduled.
        ready(root);
    }

    public void setActivity(MainCallListActivity activity) {
        mActivity = activity;
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any other variable id is refused with false; a value of the wrong type throws
        // ClassCastException.
        if (variableId != BR.activity) return false;
        setActivity((MainCallListActivity) variable);
        return true;
    }
}
