/*
 * Shows a live microphone loudness reading. A tap on the RecordView starts a MediaRecorder that
 * writes AMR-NB audio into a 3GP file, and a background thread polls the recorder's peak amplitude
 * every 100 ms. The thread converts each nonzero peak to decibels, stores it in the shared data
 * field and posts UPDATE_DATA to MyHandler. MyHandler, on the main thread, writes the value into
 * the title and sets the view's radius. The flag field is both the thread's run condition and its
 * stop acknowledgement, and onPause stops the thread, releases the recorder and re-arms the tap.
 */
package com.lorridor.activity;

import android.graphics.Color;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;

import com.ixvitec.UI.RecordView;
import com.lorridor.R;
import com.lorridor.base.BaseActivity;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.text.DecimalFormat;

public class RecordingActivity extends BaseActivity {
    /**
     * Output path, set in onCreate by audioRecordTest before any tap can reach startRecording,
     * which passes it to setOutputFile.
     */
    private static String mFileName = null;
    /**
     * Non-null only between a successful prepare in startRecording and the release in onPause or
     * stopRecording; the sampling thread reads it on every pass.
     */
    private MediaRecorder mRecorder = null;
    // shared between the UI thread and the sampling thread
    private volatile boolean flag = true;
    /**
     * Latest reading in decibels, written by the sampling thread and read by MyHandler on the main
     * thread.
     */
    private double data = 0;
    private RecordView recordView;
    private myThread thread = null;
    /**
     * Arms the tap listener: true until the first tap starts recording, and set back to true only
     * by onPause, so later taps do nothing while sampling.
     */
    boolean mStartRecording = true;
    private static final int UPDATE_DATA = 0;
    private MyHandler myHandler;

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        this.setToolbarBackground(Color.BLACK);
        // Placeholder prompt; once readings arrive MyHandler replaces the title with the dB value.
        this.setTextTitle("轻触屏幕开始检测");
        this.setTextTitleColor(getResources().getColor(R.color.bkg_a));
        recordView = (RecordView) findViewById(R.id.record_view);
        recordView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mStartRecording) {
                    onRecord(mStartRecording);
                    mStartRecording = !mStartRecording;
                }
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // The thread is stopped before the recorder is released because its loop calls
        // getMaxAmplitude on mRecorder.
        if (thread != null) {
            thread.exit();
            thread = null;
        }
        if (mRecorder != null) {
            mRecorder.release();
            mRecorder = null;
        }
        mStartRecording = true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here on the main thread, so messages posted by the sampling thread are handled
        // on that thread.
        myHandler = new MyHandler(this);
        audioRecordTest();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_recording;
    }


    @Override
    public boolean hasToolbar() {
        return true;
    }

    @Override
    protected String getTag() {
        return this.getClass().getSimpleName();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Sampling loop over mRecorder that runs while flag stays true.
     */
    private class myThread extends Thread {

        myThread() {
        }


        /**
         * Signals the sampling loop to stop and waits until run() resets the flag.
         */
        public void exit() {
            // Requests the stop, then spins until run() leaves its loop and sets flag back to
            // true, so once exit returns no further getMaxAmplitude call is made.
            flag = false;
            while (!flag) {

            }

        }

        public void run() {
            while (flag) {
                // getMaxAmplitude gives the peak since the previous call; a zero is skipped
                // because Math.log(0) is negative infinity.
                int x = mRecorder.getMaxAmplitude();
                if (x != 0) {
                    // Ten times the base-10 log: a peak of 1000 gives 30.0 and a peak of 100 gives
                    // 20.0.
                    double f = (double) (10 * Math.log(x) / Math.log(10));
                    data = f;
                    myHandler.sendEmptyMessage(UPDATE_DATA);
                }
                try {
                    // Paces the loop at about ten readings, and so ten UI updates, per second.
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            // Resets flag as the acknowledgement exit() waits for, which also leaves it true for
            // the next start.
            flag = true;
        }

    }


    public static class MyHandler extends Handler {
        private RecordingActivity activityWeakReference;

        public MyHandler(RecordingActivity activity) {
            WeakReference<RecordingActivity> mView = new WeakReference<RecordingActivity>(activity);
            activityWeakReference = mView.get();
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case UPDATE_DATA:
                    try {
                        // Two decimals: 30.0 shows as 30.00dB, and 31.4159 becomes the float 31.42
                        // for the radius after formatting and parsing back.
                        DecimalFormat df = new DecimalFormat("#.00");
                        activityWeakReference.setTextTitle(df.format(activityWeakReference.data) + "dB");
                        Double c = Double.valueOf(activityWeakReference.data);
                        float t = df.parse(df.format(c)).floatValue();
                        activityWeakReference.recordView.setRadius(t);
                        activityWeakReference.recordView.refresh();
                    }catch (Exception e) {

                    }
                    break;
            }
        }
    }

    private void onRecord(boolean start) {
        if (start) {
            // flag is set before the recorder and thread start so the new loop's while condition
            // holds.
            flag = true;
            startRecording();
        } else {
            if (thread != null) {
                thread.exit();
            }
            stopRecording();
        }
    }

    private void startRecording() {
        mRecorder = new MediaRecorder();
        // MediaRecorder needs source, format, encoder and output file set before prepare, and
        // prepare before start.
        mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mRecorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
        mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        mRecorder.setOutputFile(mFileName);
        try {
            mRecorder.prepare();
        } catch (IOException e) {
            // On a prepare failure the recorder is released and no sampling thread starts.
            mRecorder.release();
            mRecorder = null;
            return;
        }

        mRecorder.start();

        // Started only after start() so getMaxAmplitude reads a running recorder.
        thread = new myThread();
        thread.start();
    }

    private void stopRecording() {
        mRecorder.stop();
        mRecorder.release();
        mRecorder = null;
    }

    public void audioRecordTest() {
        // A fixed name at the root of external storage, so every recording uses the same file.
        mFileName = Environment.getExternalStorageDirectory().getAbsolutePath();
        mFileName += "/xsjRecordUtil.3gp";
    }
}
