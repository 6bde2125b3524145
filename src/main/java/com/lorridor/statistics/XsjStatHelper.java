/*
 * Records analytics events and delivers them to the server according to an upload mode. Each
 * onEvent overload builds an Event with a label, a time in seconds and a "||"-joined value.
 * saveEvent then sends it at once, stores it in the greenDao Event table, or stores events until
 * the table plus the new one passes 30 and then sends the whole batch. Every network send runs as
 * a SendRunnable on one background thread: a single event is posted as a form field, and several
 * are zipped and uploaded as a file.
 */
package com.lorridor.statistics;

import android.content.Context;
import android.text.TextUtils;

import com.lorridor.XsjApp;
import com.lorridor.database.greenDao.Event;
import com.lorridor.network.HttpType;
import com.lorridor.network.NetworkApi;
import com.lorridor.network.bean.BaseResp;
import com.lorridor.network.bean.BasicNameValuePair;
import com.lorridor.network.callback.NetworkCallback;
import com.lorridor.network.connection.HttpConnection;
import com.lorridor.statistics.config.Config;
import com.lorridor.utils.FileUtil;
import com.lorridor.utils.FileUtils;
import com.lorridor.utils.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class XsjStatHelper {

    /**
     * With one thread, the uploads queued by uploadToServer and uploadAllToServer run one at a
     * time in the order they were submitted.
     */
    private static ExecutorService executor = Executors.newFixedThreadPool(1);

    public static void onEvent(Context context, String label, String value) {
        onEvent(context, label, value, null);
    }

    public static void onEvent(Context context, String label, LinkedHashMap<String, String> map) {
        onEvent(context, label, "", map);
    }

    public static void onEvent(Context context, String label, LinkedHashMap<String, String> map, int uploadType) {
        onEvent(context, label, "", map,uploadType);
    }

    public static void onEvent(Context context, String label) {
        onEvent(context, label, "", null);
    }

    /**
     * Time is kept in whole seconds since the epoch. Passing -1 as the upload type makes saveEvent
     * fall back to the global mode in Config.
     */
    public static void onEvent(Context context, String label, String value, LinkedHashMap<String, String> map) {
        Event eventVO = new Event();
        eventVO.setEvent(label);
        eventVO.setTime(System.currentTimeMillis() / 1000);
        eventVO.setValue(getValue(value, map));
        Logger.debug("onEvent:" + eventVO.toString());
        saveEvent(context, eventVO, -1);
    }

    public static void onEvent(Context context, String label, String value, LinkedHashMap<String, String> map, int uploadType) {
        Event eventVO = new Event();
        eventVO.setEvent(label);
        eventVO.setTime(System.currentTimeMillis() / 1000);
        eventVO.setValue(getValue(value, map));
        Logger.debug("onEvent:" + eventVO.toString());
        saveEvent(context, eventVO, uploadType);
    }

    /**
     * Joins the plain value and the map's values with "||" in the map's insertion order, dropping
     * the keys. Example: value "a" with map {k1=x, k2=y} gives "a||x||y", an empty value with
     * {k1=x} gives "x", and an empty value with a null map gives "".
     */
    private static String getValue(String value, LinkedHashMap<String, String> map) {
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(value)) {
            sb.append(value);
            if (map != null) {
                sb.append("||");
            }
        }
        if (map != null) {
            try {
                int i = 0;
                for (String key : map.keySet()) {
                    i++;
                    sb.append(map.get(key));
                    if (i < map.size()) {
                        sb.append("||");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return sb.toString();
    }

    public static void saveEvent(Context context, Event eventVO, int uploadTypeForEvent) {
        List<Event> list = null;
        // A negative per-event type means the global setting is used. Values 0 to 3 choose a mode
        // directly, and any other value matches no branch, so the event is neither stored nor
        // sent.
        int uploadTypeForGlobal = uploadTypeForEvent < 0 ? Config.getUploadType() : uploadTypeForEvent;
        if (uploadTypeForGlobal == Config.UPLOAD_TYPE_REAL_TIME) {
            //实时上报，将本次event上报
            try {
                // Only this event is sent. If the post fails, SendRunnable inserts it into the
                // table so a later bulk upload can carry it.
                uploadToServer(context, eventVO, null);
            } catch (Exception e) {
                Logger.p(e);
            }

        } else if (uploadTypeForGlobal == Config.UPLOAD_TYPE_LOG_THRESHOLD) {
            try {
                list = XsjApp.getDaoSession().getEventDao().queryBuilder().list();
                // An empty table just receives the event. Otherwise the event joins an in-memory
                // copy of all stored rows: with 30 rows stored, the list reaches 31, passes the
                // limit, and the whole batch is sent.
                if (list != null && list.size() > 0) {
                    list.add(eventVO);
                    if (list.size() > 30) {
                        try {
                            // The table is cleared before the send is queued, while the list still
                            // holds every row. If the zipped upload fails, SendRunnable writes
                            // them all back, because event is non-null here.
                            XsjApp.getDaoSession().getEventDao().deleteAll();
                            uploadToServer(context, eventVO, list);
                        } catch (Exception e) {
                            Logger.p(e);
                        }
                    } else {
                        XsjApp.getDaoSession().getEventDao().insert(eventVO);
                    }
                } else {
                    XsjApp.getDaoSession().getEventDao().insert(eventVO);
                }
            } catch (Exception e) {
                Logger.p(e);
            }
        } else if (uploadTypeForGlobal == Config.UPLOAD_TYPE_OPEN_APP || uploadTypeForGlobal == Config.UPLOAD_TYPE_TIMING){
            try {
                XsjApp.getDaoSession().getEventDao().insert(eventVO);
            } catch (Exception e) {
                Logger.p(e);
            }
        }
    }

    /**
     * With isAll set, SendRunnable deletes exactly the rows it sent once the server accepts them,
     * so events stored in the meantime stay in the table.
     */
    public static synchronized void uploadAllToServer(Context context) {
        //将所有本地保存的event上报到服务器
        SendRunnable sendRunnable = new SendRunnable(context, null, null, true);
        executor.execute(sendRunnable);
    }


    private static synchronized void uploadToServer(Context context, Event eventVO, List<Event> events) {
        //将本次的event和本地保存的event上报到服务器
        SendRunnable sendRunnable = new SendRunnable(context, eventVO, events, false);
        executor.execute(sendRunnable);
    }


    /**
     * event is the newly recorded event or null, events is a batch from the caller or null, and
     * isAll makes the runnable load the batch from the table and delete it after success.
     */
    private static class SendRunnable implements Runnable {

        private Context context;
        private List<Event> events;
        private boolean isAll;
        private Event event;

        SendRunnable(Context context, Event event, List<Event> events, boolean isAll) {
            this.context = context;
            this.events = events;
            this.event = event;
            this.isAll = isAll;
        }

        @Override
        public void run() {
            try {
                if (isAll) {
                    List<Event> eventsLocal = XsjApp.getDaoSession().getEventDao().queryBuilder().list();
                    if (events == null) {
                        events = eventsLocal;
                    }
                }
                File file = new File(FileUtil.getRootPath(context), "report.zip");
                file.deleteOnExit();//删除
                File file1 = new File(FileUtil.getRootPath(context), "log.txt");
                file1.deleteOnExit();//删除

                // Real-time sends arrive with no batch, so the single event is wrapped in a
                // one-item list.
                if (events == null) {
                    events = new ArrayList<>();
                    events.add(event);
                }
                // One event is posted as the "log" form field holding the list's toString text.
                // Larger batches write that text to log.txt, zip it into report.zip, and upload
                // the zip under the "report" part to the URL for the same request code.
                if (events.size() == 1) {
                    HttpConnection.getInstance().sendPostReq(612, HttpType.POST, BaseResp.class, new NetworkCallback() {
                        @Override
                        public void onResponse(boolean result, Object msgOrBean) {
                            if (result) {
                                if (isAll) {
                                    XsjApp.getDaoSession().getEventDao().deleteInTx(events);
                                }
                                Logger.debug("upload success");
                            } else {
                                // Only a newly recorded event is stored again. In a bulk upload
                                // event is null, and the rows never left the table.
                                if (event != null) {
                                    XsjApp.getDaoSession().getEventDao().insert(event);
                                }
                                Logger.error("upload failure");
                            }
                        }
                    }, null, new BasicNameValuePair("log", events.toString()));
                } else {
                    FileUtils.write(file1.getAbsolutePath(), events.toString());
                    FileUtils.zipFolder(file1.getAbsolutePath(), file.getAbsolutePath());
                    HttpConnection.getInstance().postFile("report", file.getAbsolutePath(), BaseResp.class, NetworkApi.getUrlByReqCode(612), new NetworkCallback() {
                        @Override
                        public void onResponse(boolean result, Object msgOrBean) {
                            if (result) {
                                if (isAll) {
                                    XsjApp.getDaoSession().getEventDao().deleteInTx(events);
                                }
                                Logger.debug("upload success");
                            } else {
                                // event is non-null only for a threshold batch, whose rows were
                                // deleted before sending, so every row is written back.
                                if (event != null) {
                                    XsjApp.getDaoSession().getEventDao().insertInTx(events);
                                }
                                Logger.error("upload failure");
                            }
                        }
                    }, null);
                }

            } catch (Exception e) {
                Logger.p(e);
            }
        }
    }
}
