/*
 * Turns push broadcasts into notifications, handling only the extra action code 10001. Its byte
 * payload is parsed by Gson into a PushInfo, and a non-empty result becomes a notification whose
 * tap opens the pushed link. The notification id comes from shared preferences and is bumped after
 * each use, and the push SDK then gets a feedback message for the same task and message ids.
 * Failures are logged, and the broadcast is then dropped.
 */
package com.lorridor.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.igexin.sdk.PushManager;
import com.lorridor.bean.PushInfo;
import com.lorridor.utils.GsonUtils;
import com.lorridor.utils.Logger;
import com.lorridor.utils.NotiUtil;
import com.lorridor.utils.SharedPreferencesUtils;

public class PushReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        // Without extras there is no action code or payload, so there is nothing to do.
        if (bundle == null)
            return;
        Logger.debug("PushReceiver onReceive action=" + bundle.getInt("action"));
        // getInt returns 0 when the action is absent, and 0 falls to the default branch, so the
        // broadcast is ignored.
        switch (bundle.getInt("action")) {

            case 10001:
                // 获取透传数据
                byte[] payload = bundle.getByteArray("payload");

                String taskid = bundle.getString("taskid");
                String messageid = bundle.getString("messageid");

                PushInfo info = null;
                if (payload != null) {
                    try {
                        // Decodes the bytes with the platform default charset.
                        String data = new String(payload);
                        Logger.debug("Got Payload:" + data);

                        if (!TextUtils.isEmpty(data)) {

                            try {
                                Gson gson = GsonUtils.getInstance().getGson();
                                info = gson.fromJson(data, PushInfo.class);
                            } catch (Exception e) {
                                Logger.p(e);
                            }
                        }

                        // The null check must come first, because a failed parse leaves info null.
                        if (info != null && !info.isEmpty()) {
                            Logger.debug("push info:" + info.toString());
                            Intent intentPush = new Intent(Intent.ACTION_VIEW, Uri.parse(info.getLink()));
                            // 应用内链接只交给本应用处理
                            if (info.getLink().startsWith("xsj://")) {
                                intentPush.setPackage(context.getPackageName());
                            }


                            // These extras carry the push flag plus the task and message ids to
                            // whichever component handles the link.
                            Bundle b = new Bundle();
                            b.putBoolean("from_push", true);
                            b.putString("taskid", taskid);
                            b.putString("messageid", messageid);
                            intentPush.putExtras(b);


                            // Starts at 4321 when no id is stored yet. Storing id+1 afterwards
                            // gives the next push a different id, for example 4321 now and 4322
                            // next time.
                            int notifyId = SharedPreferencesUtils.getInt("notify_id", 4321);
                            NotiUtil.getInstance(context).showSimpleNotification(
                                    notifyId, info.getTitle(),
                                    info.getMsg(), intentPush);

                            notifyId++;
                            SharedPreferencesUtils.putInt("notify_id", notifyId);

                            boolean result = PushManager.getInstance()
                                    .sendFeedbackMessage(
                                            context, taskid, messageid, 90001);
                            Logger.debug("push feed back result :" + result);
                        } else {
                            Logger.error("parse push info error");
                        }

                        Logger.debug("push task id:" + taskid + " ; messageId:" + messageid);
                    } catch (Exception e) {
                        Logger.p(e);
                    }
                }

                break;

            default:
                break;
        }
    }
}
