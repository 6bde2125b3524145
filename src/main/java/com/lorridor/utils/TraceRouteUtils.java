/*
 * Runs a bundled traceroute binary against a host on a background thread and returns its output as
 * text through a callback. start spawns a thread that resolves the host to an IP address and
 * installs the binary from assets into the app's private files directory on first use. It then
 * makes the binary executable, runs it and joins the lines it reads. The callback runs on that
 * worker thread, not the caller's, and receives an empty string when the host cannot be resolved.
 */
package com.lorridor.utils;

import android.content.Context;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

public class TraceRouteUtils {
    private String app_path;
    private Context context;

    private static TraceRouteUtils instance;
    private TraceRouteUtils(Context context) {
        this.context = context;
        // The private files directory is where copyFile installs the binary and where the
        // traceroute command runs it from.
        app_path = context.getFilesDir().getAbsolutePath();
    }

    /**
     * One shared instance is created on the first call. Contexts passed to later calls are
     * ignored, so the first one is kept for as long as the instance lives.
     */
    public static TraceRouteUtils getInstance(Context context) {
        if (instance == null) {
            instance = new TraceRouteUtils(context);
        }
        return instance;
    }


    /**
     * Each call starts its own thread, so concurrent traces run independently and report to their
     * own callbacks.
     */
    public  void start(String host, CallBack callBack) {
        TraceRouteThread traceRouteThread = new TraceRouteThread(host, callBack);
        traceRouteThread.start();
    }

    public interface CallBack {
        void onTraceRouteResp(String resp);
    }

    private class TraceRouteThread extends Thread {

        private CallBack callBack;
        private String host;

        TraceRouteThread(String host, CallBack callBack) {
            this.host = host;
            this.callBack = callBack;
        }

        @Override
        public void run() {
            InetAddress inetAddress;
            String address = "";
            try {
                // A resolution failure is only printed. address stays empty and the empty branch
                // below reports it to the callback.
                inetAddress  = InetAddress.getByName(host);
                address = inetAddress.getHostAddress();
            } catch (UnknownHostException e) {
                e.printStackTrace();
            }
            if (TextUtils.isEmpty(address)) {
                if (callBack != null) {
                    callBack.onTraceRouteResp("");
                }
            } else {
                copyFile(context, "traceroute");
                String cmd = "." + app_path + "/traceroute " + address;
                List<String> results = exe(cmd);
                // Every captured line is joined with a trailing newline, so lines a and b give
                // "a\nb\n".
                StringBuilder sb = new StringBuilder();
                for (String result : results) {
                    sb.append(result).append("\n");
                }
                if (callBack != null) {
                    callBack.onTraceRouteResp(sb.toString());
                }
            }
        }
    }


    /**
     * 导入工具
     *
     * @param context 上下文
     * @param name    导入的文件名
     */
    private void copyFile(Context context, String name) {
        // Opening the file serves as an existence check. Only a FileNotFoundException triggers the
        // copy and the chmod 700, so a binary already present is not replaced.
        try {
            context.openFileInput(name);
        } catch (FileNotFoundException e) {
            try {
                copyFromAssets(context, name, name);
                String cmd = "chmod 700 " + app_path + "/" + name;
                exe(cmd);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }

    /**
     * 从 assets 复制文件到应用私有目录
     *
     * @param context  上下文
     * @param fileName assets 中的文件名
     * @param copyName 复制后的文件名
     * @throws IOException 读写失败
     */
    private void copyFromAssets(Context context, String fileName, String copyName) throws IOException {
        // The buffer is sized by available() and filled with one read, then written under copyName
        // in private mode, which replaces any file of that name.
        InputStream inputStream = context.getAssets().open(fileName);
        int length = inputStream.available();
        byte[] buffer = new byte[length];
        inputStream.read(buffer);
        inputStream.close();
        FileOutputStream outputStream = context.openFileOutput(copyName, Context.MODE_PRIVATE);
        outputStream.write(buffer);
        outputStream.close();
    }


    /**
     * Runs cmd and collects the lines of its standard output. Reading stops after the first line
     * that contains none of traceroute, ms, MS or *, and that line is still kept. A header line
     * and hop lines with times or asterisks are all read, while a line holding none of those ends
     * the capture. IO errors are printed and the lines read so far are returned.
     */
    private List<String> exe(String cmd) {
        List<String> lines = new ArrayList<>();
        Runtime runtime;
        try {
            runtime = Runtime.getRuntime();
            InputStream inputStream = runtime.exec(cmd).getInputStream();
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                lines.add(line);
                if (!line.contains("traceroute")
                        && !line.contains("ms")
                        && !line.contains("MS")
                        && !line.contains("*")) {
                    break;
                }
            }
            bufferedReader.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return lines;
    }

}
