package kr.e777.daeriya.jang1260;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;

import kr.e777.daeriya.jang1260.ui.MainActivity;

/**
 * The app from IntroActivity to the main screen against the stub server; prints what the main
 * screen shows (README: the start command).
 */
public class AppStartTest extends AppTestBase {

    @Test
    public void startReachesMainScreenWithServerTotal() {
        MainActivity main = launchMain();
        TextView total = main.findViewById(R.id.total_money);
        await(() -> total.getText().length() > 0);

        StringBuilder screen = new StringBuilder();
        collect(main.getWindow().getDecorView(), screen);
        System.out.println("== " + main.getTitle() + " (main screen)\n" + screen);
        // seed.json: token "0" has completed deposits 15000 + 20000 + 30000 + 3000 + 4000 + 6000
        assertEquals("78,000원", total.getText().toString());
    }

    private static void collect(View view, StringBuilder out) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            out.append("[").append(((TextView) view).getText()).append("] ");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
