/*
 * Gives bottom-menu screens one setContent that stacks their layout above a MenuView and sets the
 * title from DaeriyaApp.mActivityTitle.
 */
package kr.e777.daeriya.jang1260.ui;

import android.view.View;
import android.widget.LinearLayout;

import java.util.HashMap;

import kr.e777.daeriya.jang1260.DaeriyaApp;
import kr.e777.daeriya.jang1260.widget.MenuView;

/**
 * 하단 메뉴가 있는 화면의 부모.
 */
public class BaseCommonActivity extends BaseActivity {

    // 레이아웃 아래에 하단 메뉴를 붙이고, 액션바 제목을 activityName/titleStr 에서 가져온다.
    protected void setContent(int layoutResId) {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        View content = getLayoutInflater().inflate(layoutResId, root, false);
        // Height 0 with weight 1 lets the content take all the height left after the menu's
        // wrapped height.
        root.addView(content, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        root.addView(new MenuView(this), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        setContentView(root);

        HashMap<String, String> titles = DaeriyaApp.mActivityTitle;
        // Keyed by simple class name, e.g. "MainActivity"; a null map or a missing key keeps the
        // default title.
        String title = titles == null ? null : titles.get(getClass().getSimpleName());
        if (title != null) setTitle(title);
    }
}
