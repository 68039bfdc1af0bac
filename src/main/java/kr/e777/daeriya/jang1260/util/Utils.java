/*
 * Static helpers the screens share for toasts, won amounts, sharing text, checking GPS, starting
 * call, dial and SMS intents, and adding hyphens to phone numbers. None keep state; each takes the
 * Context it needs to show UI or start an activity.
 */
package kr.e777.daeriya.jang1260.util;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.Uri;
import android.provider.Settings;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import java.util.Locale;

import kr.e777.daeriya.jang1260.R;

/**
 * 화면들이 함께 쓰는 도구 모음.
 */
public class Utils {

    public static void toastShowing(Context ctx, String msg) {
        Toast.makeText(ctx, msg, Toast.LENGTH_SHORT).show();
    }

    // 12345 -> "12,345원"
    public static String moneyFormatToWon(Context ctx, int money) {
        // %,d with the Korean locale groups thousands with commas, and the money_format_won
        // resource wraps the grouped number; the tests expect 78000 to show as "78,000원".
        return ctx.getString(R.string.money_format_won, String.format(Locale.KOREA, "%,d", money));
    }

    // 추천 문구를 공유 앱 선택창으로 보낸다.
    public static void shareRecommend(Context ctx, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        ctx.startActivity(Intent.createChooser(intent, ctx.getString(R.string.share_title)));
    }

    // GPS 가 켜져 있으면 true, 꺼져 있으면 위치 설정으로 안내하는 팝업을 띄우고 false.
    public static boolean chkGpsService(final Context ctx, LocationManager lm) {
        // A null LocationManager counts as GPS off, so the dialog is shown and false is returned.
        if (lm != null && lm.isProviderEnabled(LocationManager.GPS_PROVIDER)) return true;

        new AlertDialog.Builder(ctx)
                .setMessage(R.string.gps_setting_msg)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ctx.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
        return false;
    }

    // 글 속의 숫자만 골라 전화를 건다. 권한이 없으면 다이얼 화면만 연다.
    public static void callTel(Context ctx, String tel) {
        // Example: "1600-3001" becomes "16003001"; a null tel gives an empty number.
        String digits = tel == null ? "" : tel.replaceAll("[^0-9]", "");
        boolean granted = ContextCompat.checkSelfPermission(ctx, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED;
        ctx.startActivity(new Intent(granted ? Intent.ACTION_CALL : Intent.ACTION_DIAL, Uri.parse("tel:" + digits)));
    }

    // 01012345678 -> 010-1234-5678, 0212345678 -> 02-1234-5678, 15881234 -> 1588-1234, 그 외는 그대로
    public static String phoneNumberHyphenAdd(String num) {
        if (num == null) return "";
        // The 02 check has to come first: "0212345678" also matches the next pattern, which would
        // split it as 021-234-5678.
        if (num.matches("02\\d{7,8}")) return num.replaceFirst("(02)(\\d{3,4})(\\d{4})", "$1-$2-$3");
        if (num.matches("0\\d{9,10}")) return num.replaceFirst("(0\\d{2})(\\d{3,4})(\\d{4})", "$1-$2-$3");
        // Only eight-digit numbers that start with 1 are split four and four.
        if (num.matches("1\\d{7}")) return num.replaceFirst("(\\d{4})(\\d{4})", "$1-$2");
        return num;
    }

    public static void smsTel(Context ctx, String tel) {
        // Unlike callTel, the number is not filtered here, so it goes into the smsto: URI exactly
        // as given.
        ctx.startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + tel)));
    }
}
