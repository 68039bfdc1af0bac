/*
 * Turns each incoming Firebase data message into both a popup screen and a system notification.
 * onMessageReceived decodes the "message" payload into display text and a target activity, storing
 * them with title, url and img in instance fields. sendDialog and sendNotification then read those
 * fields, so they must run only after the fields are set.
 */
package kr.e777.daeriya.jang1260;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import kr.e777.daeriya.jang1260.ui.PushPopupActivity;
import kr.e777.daeriya.jang1260.util.E777SharedPreferences;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    private E777SharedPreferences pref;
    private String title, message, url, img, className;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        this.pref = E777SharedPreferences.getInstance(this.getApplicationContext());

        // A null message only logs on the main thread and nothing is shown.
        if (remoteMessage == null) {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    System.out.println("dbg push not working");
                }
            }, 0);
            return;
        }

        System.out.println("dbg remoteMessage.getData() : " + remoteMessage.getData());

        // The title is always the app name; the payload never sets it.
        title = getString(R.string.app_name);
        // Missing or empty payload keys become "" so later code works with non-null strings.
        message = TextUtils.isEmpty(remoteMessage.getData().get("message")) ? "" : remoteMessage.getData().get("message");
        url = TextUtils.isEmpty(remoteMessage.getData().get("kakao_url")) ? "" : remoteMessage.getData().get("kakao_url");
        img = TextUtils.isEmpty(remoteMessage.getData().get("kakao_img")) ? "" : remoteMessage.getData().get("kakao_img");

        // With no message text, neither the popup nor the notification is produced.
        if( !TextUtils.isEmpty( message ) ){
            // The text before the first '^' is a comma-separated header whose first field is the
            // numeric type. For example, "1,500^..." gives type 1 and header field "500".
            String[] messagList = message.split("\\^");

            String[] messagList2 = messagList[0].split(",");
            int type = Integer.valueOf( messagList2[0] );

            // 푸시 타입에 따라 메시지와 이동할 화면 결정
            switch ( type ) {
                case 0:
                    // Type 0 shows the text after the first '^' as the message.
                    message = messagList[1];
                    className = ".ui.IntroActivity";
                    break;
                case 1:
                    // Type 1 prefixes the second header field to a string resource; "1,500" yields
                    // "500" followed by push_msg01 and opens MileageActivity.
                    message = messagList2[1] + getString( R.string.push_msg01 );
                    className = ".ui.MileageActivity";
                    break;
                case 2:
                    message = getString( R.string.push_msg02 );
                    className = ".ui.WithdrawalActivity";
                    break;
                case 3:
                    message = getString( R.string.push_msg03 );
                    className = ".ui.WithdrawalActivity";
                    break;
                case 4:
                    message = getString( R.string.push_msg04 );
                    className = ".ui.WithdrawalActivity";
                    break;
                case 5:
                    message = getString( R.string.push_msg05 );
                    className = ".ui.IntroActivity";
                    break;
                default:
                    message = getString( R.string.push_msg06 );
                    className = ".ui.IntroActivity";
                    break;
            }
            sendDialog();
            sendNotification();
        }
    }

    private void sendDialog(){
        Intent intent = new Intent(getApplicationContext(), PushPopupActivity.class);
        // NEW_TASK is needed to start an activity from a service context; SINGLE_TOP reuses the
        // popup if it is already on top.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("title", title);
        intent.putExtra("message", message);
        intent.putExtra("img", img);
        intent.putExtra("url", url);
        intent.putExtra("className", className);
        startActivity(intent);
    }

    private void sendNotification() {
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder notificationBuilder = null;

        // On Android O and later a notification must belong to a channel; here the channel ID and
        // name are both the app name.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel mChannel = new NotificationChannel(getString(R.string.app_name), getString(R.string.app_name), importance);
            notificationManager.createNotificationChannel(mChannel);

            notificationBuilder = new NotificationCompat.Builder(this, mChannel.getId());
        } else {
            notificationBuilder = new NotificationCompat.Builder(this);
        }

        notificationBuilder.setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(title)
                .setContentText(message)
                .setAutoCancel(true)
                .setVibrate(new long[]{1000, 1000})
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                .setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE);

        // Priority only affects pre-O devices; from O onward the channel's IMPORTANCE_HIGH
        // governs.
        notificationBuilder.setPriority(Notification.PRIORITY_HIGH);

        Intent intent = new Intent();
        // className is relative, e.g. ".ui.MileageActivity", and is joined to the package name
        // here.
        intent.setClassName(Constants.PACKAGE_NAME, Constants.PACKAGE_NAME + className);

        // Withdrawal targets get position 1 so that screen can pick its initial tab or page.
        if( className.contains("WithdrawalActivity") ){
            intent.putExtra("position", 1);
        }
        intent.putExtra("url", url);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // Request code 0 with FLAG_UPDATE_CURRENT means a later notification for the same activity
        // replaces the extras of earlier pending intents.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        notificationBuilder.setContentIntent(pendingIntent);
        Notification notification = notificationBuilder.build();
        // The ID is the current time truncated to int, so successive pushes normally show as
        // separate notifications instead of replacing each other.
        notificationManager.notify((int) System.currentTimeMillis(), notification);
    }
}
