/*
 * Builds its own view in code, with a status text above one button, and drives a MediaRecorder
 * through that button. The first click sets up AMR narrow-band recording from the microphone into
 * a cache file and starts it. The second click stops and releases the recorder, then reports the
 * path and the elapsed milliseconds.
 */
package com.zenbevia.gk;

import android.app.Dialog;
import android.content.Context;
import android.media.MediaRecorder;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbevia.utils.ToastUtils;

import java.io.File;

/**
 * 录音：第一次点击开始，第二次点击结束并交回录音文件与时长（毫秒）
 */
public class RecordDialog extends Dialog {
    private MediaRecorder recorder;
    private long startTime;

    public RecordDialog(Context context, VoiceRecordingLenter lenter) {
        super(context);
        setTitle("录音");
        TextView tvState = new TextView(context);
        tvState.setText("点击开始录音");
        tvState.setGravity(Gravity.CENTER);
        Button btnRecord = new Button(context);
        btnRecord.setText("开始");
        // The file name is fixed when the dialog is built, so one dialog always writes the same
        // file.
        String path = new File(context.getCacheDir(), "voice_" + System.currentTimeMillis() + ".amr").getAbsolutePath();
        btnRecord.setOnClickListener(v -> {
            try {
                if (recorder == null) {
                    recorder = new MediaRecorder();
                    recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
                    recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
                    recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
                    recorder.setOutputFile(path);
                    recorder.prepare();
                    recorder.start();
                    // Timing starts after start returns, so the reported length is the wall-clock
                    // time between the two clicks.
                    startTime = System.currentTimeMillis();
                    tvState.setText("正在录音…");
                    btnRecord.setText("完成");
                } else {
                    recorder.stop();
                    recorder.release();
                    dismiss();
                    lenter.dataRecording(path, System.currentTimeMillis() - startTime);
                }
            } catch (Exception e) {
                ToastUtils.showToast(context, "录音失败");
                dismiss();
            }
        });
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(tvState);
        root.addView(btnRecord);
        setContentView(root);
    }

    public interface VoiceRecordingLenter {
        void dataRecording(String path, long time);
    }
}
