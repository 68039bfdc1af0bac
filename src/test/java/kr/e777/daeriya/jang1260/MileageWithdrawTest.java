/*
 * Exercises the mileage history and withdrawal screens against the stub server's seed data,
 * polling with await() because each list and figure arrives asynchronously. The mileage test
 * checks the default one-month range, per-status filtering via the spinner, tab reloads that keep
 * the filter and a refused reversed date range. The withdrawal tests check the order of input
 * validations, a successful request that switches to the history tab, an overdraw dialog and the
 * history range. Helpers read text by id from a window or an adapter-built row, tap buttons that
 * raise check dialogs, and pick dates in DatePickerDialog.
 */
package kr.e777.daeriya.jang1260;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import kr.e777.daeriya.jang1260.ui.MileageActivity;
import kr.e777.daeriya.jang1260.ui.SettingActivity;
import kr.e777.daeriya.jang1260.ui.WithdrawalActivity;

/** Mileage and withdrawal jobs against the stub (seed.json, token "0"). */
public class MileageWithdrawTest extends AppTestBase {
    /**
     * Fixed once per class load; every expected date is derived from it, so a run crossing
     * midnight can disagree with the screens.
     */
    static final LocalDate NOW = LocalDate.now();
    static final String BAD_RANGE = "시작일이 종료일보다 늦을 수 없습니다.";

    @Test
    public void mileageListsLastMonthPerTabFiltersAndRefusesBadRange() {
        MileageActivity m = start(MileageActivity.class, click(launchMain(), R.id.deposit_btn));
        DateTimeFormatter f = DateTimeFormatter.ofPattern("yy.MM.dd");
        assertEquals(NOW.minusMonths(1).format(f) + "~" + NOW.format(f),
                t(m, R.id.mileage_date_btn01) + "~" + t(m, R.id.mileage_date_btn02));
        ListView l = m.findViewById(R.id.mileage_list);
        // The seed yields four mileage entries in the last month for the first tab.
        await(() -> l.getAdapter() != null && l.getCount() == 4);
        // Summary reads total count, completed count and completed sum: 4 entries, 2 completed,
        // 35000.
        assertEquals("4건 2건 35000", counts(m));
        assertEquals(NOW.minusDays(2) + " 21:30:00|01012345678|15000|완료", row(l, 0));
        assertEquals(NOW.minusDays(12) + " 20:05:00|01012345678|5000|취소", row(l, 3));
        Spinner sp = m.findViewById(R.id.mileage_search_type);
        // Spinner positions map to status labels; position 0 means no filter, and its empty label
        // matches any row's ending.
        String[] st = {"", "등록", "완료", "취소", "문의"};
        int[] n = {4, 1, 2, 1, 0};
        // Going from 4 down to 0 makes each selection differ from the previous one, since Spinner
        // does not report reselecting the current position; the expected counts are 0, 1, 2, 1
        // then 4.
        for (int i = 4; i >= 0; i--) {
            sp.setSelection(i);
            int k = i;
            await(() -> l.getCount() == n[k]);
            for (int r = 0; r < n[i]; r++) assertTrue(row(l, r).endsWith(st[i]));
        }
        // Selects the completed filter before switching tabs to prove the filter carries over.
        sp.setSelection(2);
        await(() -> l.getCount() == 2);
        m.findViewById(R.id.mileage_title02).performClick();
        // the chosen status filter stays on the reloaded list
        await(() -> counts(m).equals("3건 2건 7000"));
        assertEquals(2, l.getCount());
        sp.setSelection(0);
        await(() -> l.getCount() == 3);
        // With the filter cleared the second tab shows three rows, the middle one an inquiry
        // entry.
        assertEquals(NOW.minusDays(6) + " 00:40:00|01044445555|2000|문의", row(l, 1));
        // A start date after today makes start later than end, which must be refused with
        // BAD_RANGE.
        pick(m.findViewById(R.id.mileage_date_btn01), NOW.plusDays(1));
        assertEquals(BAD_RANGE, ShadowToast.getTextOfLatestToast());
        settle();
        // After waiting, the summary is unchanged, showing no reload happened for the bad range.
        assertEquals("3건 2건 7000", counts(m));
    }

    @Test
    public void withdrawRequestChecksInOrderSendsAndHandlesOverdraw() {
        WithdrawalActivity w = start(WithdrawalActivity.class, click(launchMain(), R.id.withdraw_btn));
        TextView able = w.findViewById(R.id.tvEnableDeposit);
        await(() -> able.length() > 0);
        EditText h = w.findViewById(R.id.etHolderName), a = w.findViewById(R.id.etAccountNum),
                n = w.findViewById(R.id.etAmount);
        // Total deposit 78000, withdrawable 58000 and the holder name prefilled from the profile.
        assertEquals("78000 58000 홍길동", t(w, R.id.tvMyDeposit) + " " + able.getText() + " " + h.getText());
        View b = w.findViewById(R.id.btnWithdraw);
        h.setText("홍");
        // Bank choice is checked first, even before the holder name.
        assertEquals("은행을 선택해주세요", tap(b));
        ((Spinner) w.findViewById(R.id.spBankName)).setSelection(1);
        assertEquals(w.getString(R.string.withdraw_err_01), tap(b));
        h.setText("홍길동");
        // Seven digits fail the account check and eight pass it.
        a.setText("1234567");
        assertEquals(w.getString(R.string.withdraw_err_02), tap(b));
        a.setText("12345678");
        assertEquals(w.getString(R.string.withdraw_err_03), tap(b));
        // Empty and 9000 amounts give the same amount error while 10000 passes, so the minimum
        // lies between those values.
        n.setText("9000");
        assertEquals(w.getString(R.string.withdraw_err_03), tap(b));
        n.setText("10000");
        b.performClick();
        // only the good request reached the stub: last month holds 20000 + 10000
        await(() -> "2건".equals(t(w, R.id.tvTotalCnt)));
        assertEquals("30000", t(w, R.id.tvSum));
        // After success the account and amount fields are cleared and the history layer is shown.
        assertEquals("||" + View.VISIBLE, a.getText() + "|" + n.getText() + "|" + w.findViewById(R.id.layerWithdrawList).getVisibility());
        assertEquals(NOW + "|국민은행|10,000원|신청", row(w.findViewById(R.id.listWithdraw), 0));
        w.findViewById(R.id.withdraw_title01).performClick();
        // Withdrawable drops from 58000 to 48000, the request just made being deducted.
        await(() -> "48000".equals(able.getText().toString()));
        a.setText("12345678");
        // 50000 exceeds the 48000 available, which must raise the overdraw dialog.
        n.setText("50000");
        b.performClick();
        AlertDialog[] d = new AlertDialog[1];
        await(() -> (d[0] = ShadowAlertDialog.getLatestAlertDialog()).isShowing());
        assertEquals(w.getString(R.string.withdraw_err_04), shadowOf(d[0]).getMessage().toString());
        // Clearing the figure first lets the final wait prove that confirming the dialog reloads
        // it.
        able.setText("");
        d[0].getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(() -> "48000".equals(able.getText().toString()));
    }

    @Test
    public void withdrawHistoryListsRangeRefusesBadRangeAndOpensFromPosition() {
        Intent i = click(launchMain(), R.id.withdraw_btn);
        WithdrawalActivity w = start(WithdrawalActivity.class, i);
        w.findViewById(R.id.withdraw_title02).performClick();
        await(() -> "1건".equals(t(w, R.id.tvTotalCnt)));
        assertEquals(NOW.minusMonths(1) + "~" + NOW, t(w, R.id.btnStartDate) + "~" + t(w, R.id.btnStopDate));
        assertEquals("20000", t(w, R.id.tvSum));
        assertEquals(NOW.minusDays(25) + "|국민은행|20,000원|완료", row(w.findViewById(R.id.listWithdraw), 0));
        pick(w.findViewById(R.id.btnStartDate), NOW.plusDays(1));
        assertEquals(BAD_RANGE, ShadowToast.getTextOfLatestToast());
        settle();
        assertEquals("1건", t(w, R.id.tvTotalCnt));
        // The same Intent with position 1 must open straight on the history layer.
        WithdrawalActivity p = start(WithdrawalActivity.class, i.putExtra("position", 1));
        assertEquals(View.VISIBLE, p.findViewById(R.id.layerWithdrawList).getVisibility());
        await(() -> "1건".equals(t(p, R.id.tvTotalCnt)));
    }

    @Test
    public void bottomMenuOpensScreensAndScreensTakeTheirTitles() {
        MileageActivity m = start(MileageActivity.class, click(launchMain(), R.id.deposit_btn));
        assertEquals("마이마일리지", m.getTitle().toString());
        assertEquals(MileageActivity.class.getName(), cls(click(m, R.id.gnb_menu_01)));
        Intent wi = click(m, R.id.gnb_menu_02);
        assertEquals(WithdrawalActivity.class.getName(), cls(wi));
        assertEquals(SettingActivity.class.getName(), cls(click(m, R.id.gnb_menu_05)));
        int toasts = ShadowToast.shownToastCount();
        // gnb_menu_03 neither starts a screen nor shows a toast, unlike gnb_menu_04.
        assertNull(click(m, R.id.gnb_menu_03));
        assertEquals(toasts, ShadowToast.shownToastCount());
        assertNull(click(m, R.id.gnb_menu_04));
        assertEquals("준비중 입니다.", ShadowToast.getTextOfLatestToast());
        WithdrawalActivity w = start(WithdrawalActivity.class, wi);
        assertEquals("출금신청", w.getTitle().toString());
        assertEquals(MileageActivity.class.getName(), cls(click(w, R.id.gnb_menu_01)));
    }

    /**
     * Unlike the menu test's helper this does not idle the main looper, so it reads only what
     * performClick started directly.
     */
    static Intent click(Activity a, int id) {
        a.findViewById(id).performClick();
        return nextStarted();
    }

    static String cls(Intent i) {
        return i.getComponent().getClassName();
    }

    /**
     * Searches the whole decor view, so ids outside the content view can also be read.
     */
    static String t(Activity a, int id) {
        return t(a.getWindow().getDecorView(), id);
    }

    static String t(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    static String counts(Activity m) {
        return t(m, R.id.sub_title01_value) + " " + t(m, R.id.sub_title02_value) + " " + t(m, R.id.sub_title03_value);
    }

    static String row(ListView l, int i) {
        // Builds the item view from the adapter with no recycled view, so rows can be read without
        // the list being laid out.
        View v = l.getAdapter().getView(i, null, l);
        return t(v, R.id.data_text01) + "|" + t(v, R.id.data_text02) + "|" + t(v, R.id.data_text03) + "|" + t(v, R.id.data_text04);
    }

    /** Clicks the button, shows its check dialog's message and closes it. */
    static String tap(View b) {
        b.performClick();
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(d.isShowing());
        d.dismiss();
        return shadowOf(d).getMessage().toString();
    }

    /** Picks a date in the DatePickerDialog the button opens. */
    static void pick(View b, LocalDate day) {
        b.performClick();
        DatePickerDialog p = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months run from 0, so the one-based month value is reduced by one.
        p.updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        p.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        await(() -> true);
    }

    /** Lets any reply to a request that should not have been sent arrive. */
    static void settle() {
        // Wall-clock deadline; await is only used to keep processing until 500 ms have passed.
        long end = System.currentTimeMillis() + 500;
        await(() -> System.currentTimeMillis() > end);
    }
}
