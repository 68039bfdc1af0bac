/*
 * Binds the profit screen, exposing its WebView and button to the activity. It stores the
 * ProfitActivity passed as BR.activity, which marks the binding dirty and requests a rebind.
 */
package kr.e777.daeriya.jang1260.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import androidx.databinding.DataBindingComponent;

import kr.e777.daeriya.jang1260.BR;
import kr.e777.daeriya.jang1260.R;
import kr.e777.daeriya.jang1260.ui.ProfitActivity;

// activity_profit: 웹뷰와 깜빡이는 추천 버튼.
public class ActivityProfitBinding extends BaseBinding {
    public final WebView webView;
    public final Button profitBtn;
    private ProfitActivity mActivity;

    public ActivityProfitBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        webView = root.findViewById(R.id.web_view);
        profitBtn = root.findViewById(R.id.profit_btn);
        ready(root);
    }

    public void setActivity(ProfitActivity activity) {
        mActivity = activity;
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId != BR.activity) return false;
        // The cast throws ClassCastException if the caller passes anything other than a
        // ProfitActivity under BR.activity.
        setActivity((ProfitActivity) variable);
        return true;
    }
}
