/*
 * Turns each data push into a tap-to-open notification and an in-app broadcast that carry the same
 * id, so the dashboard can later remove that exact notification through clearNotification.
 * onMessageReceived parses the payload, derives the id, posts the notification and then sends the
 * broadcast.
 */
package com.elvetor.trashscan.services;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.elvetor.trashscan.R;
import com.elvetor.trashscan.ui.dashboard.DashboardNew;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import org.json.JSONObject;

import java.util.Map;

/**
 * Receives push messages. The data payload carries "notificationType" and "message". Each
 * message is shown as a notification that opens the dashboard with the payload as "jsonObject",
 * and is broadcast as "Vinay" to a running dashboard; the dashboard (getData) decides by user
 * type: type "2" (still working?) stores the not-ready alert that home shows, type "4" opens the
 * clock report when the notification is tapped.
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {
    private static final String TAG = "MyFirebaseMsgService";
    private static final String CHANNEL_ID = "trashscan_notifications";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Map<String, String> data = remoteMessage.getData();
        // A push with an empty data map produces neither a notification nor a broadcast.
        if (data.isEmpty()) {
            return;
        }
        // optString returns "" for a missing key, so a payload without "message" shows empty text
        // instead of throwing.
        JSONObject object = new JSONObject(data);
        String notificationType = object.optString("notificationType");
        String message = object.optString("message");
        Log.i(TAG, "onMessageReceived: type " + notificationType);

        // The remainder keeps the id a non-negative int: 2,147,483,650 ms gives 3. Two pushes in
        // the same millisecond get the same id, and the second replaces the first.
        int notificationId = (int) (System.currentTimeMillis() % Integer.MAX_VALUE);
        showNotification(object.toString(), message, notificationId);

        // setPackage limits delivery of this action to this app's own receivers.
        Intent broadcast = new Intent("Vinay");
        broadcast.setPackage(getPackageName());
        broadcast.putExtra("jsonObject", object.toString());
        // The id travels as a String, so a receiver must parse it back to an int before passing it
        // to clearNotification.
        broadcast.putExtra("notification_id", String.valueOf(notificationId));
        sendBroadcast(broadcast);
    }

    private void showNotification(String jsonObject, String message, int notificationId) {
        Intent intent = new Intent(this, DashboardNew.class);
        // NEW_TASK is needed to start an activity from a service context. CLEAR_TOP removes any
        // screens stacked above an existing dashboard.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("jsonObject", jsonObject);
        intent.putExtra("notification_id", String.valueOf(notificationId));
        // The notification id is also the request code, so each notification gets its own
        // PendingIntent. A shared code with FLAG_UPDATE_CURRENT would overwrite the extras of
        // earlier ones. FLAG_IMMUTABLE is required from Android 12.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, notificationId, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from API 26. Creating one that already exists does not change its
        // importance.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    getString(R.string.app_name), NotificationManager.IMPORTANCE_HIGH));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(message)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                .setAutoCancel(true)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setContentIntent(pendingIntent);
        // The same id as the broadcast, so clearNotification can cancel this notification later.
        NotificationManagerCompat.from(this).notify(notificationId, builder.build());
    }

    /**
     * Removes the notification shown with this id.
     */
    public static void clearNotification(Context context, int id) {
        // Cancelling an id that is not showing does nothing.
        NotificationManagerCompat.from(context).cancel(id);
    }
}
