/*
 * Settings screen binding five seek bars to five integer preferences. Each bar is tagged with its
 * key, shows the stored value (0 if none) and writes every change back at once. KEYS and BARS are
 * parallel arrays: the i-th key belongs to the i-th bar, so both must keep the same order and
 * length.
 */
package com.beldarex.tuiwo.redirect.resolverB.interface4.agora.zhubo;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.SeekBar;

import com.beldarex.tuiwo.R;

/**
 * Beauty settings for video calls: whiten, smooth, rosy, thin face and big eyes, 0-100 each, kept
 * in the preferences GukeVideoFragment applies when a video call starts.
 */
public class MeiyanSet_zhubo extends Activity implements SeekBar.OnSeekBarChangeListener {
    private static final String[] KEYS = {"meibai", "mopi", "hongrun", "shoulian", "dayan"};
    private static final int[] BARS = {R.id.skinWhitenValueBar, R.id.skinSmoothValueBar, R.id.redFaceValueBar,
            R.id.faceShapeValueBar, R.id.bigeyeValueBar};
    private SharedPreferences sharedPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.meiyanset_zhubo);
        // Any code reading these settings has to open this same file name.
        sharedPreferences = getSharedPreferences("acitivity", MODE_PRIVATE);
        for (int i = 0; i < BARS.length; i++) {
            SeekBar bar = (SeekBar) findViewById(BARS[i]);
            // The tag carries the preference key, so one listener serves all five bars.
            bar.setTag(KEYS[i]);
            // The stored value is set before the listener is attached, so restoring it does not
            // write it back.
            bar.setProgress(sharedPreferences.getInt(KEYS[i], 0));
            bar.setOnSeekBarChangeListener(this);
        }
        findViewById(R.id.return_linear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Saves on every step, including programmatic ones. apply writes in the background, so
        // dragging does not block the UI thread. The bar's range comes from the layout.
        sharedPreferences.edit().putInt((String) seekBar.getTag(), progress).apply();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
