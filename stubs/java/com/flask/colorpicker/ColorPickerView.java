// Stand-in for QuadFlask colorpicker's ColorPickerView: a preview swatch above red, green and blue sliders.
package com.flask.colorpicker;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

public class ColorPickerView extends LinearLayout {
    public enum WHEEL_TYPE {
        FLOWER, CIRCLE
    }

    private final View swatch;
    private final SeekBar[] channels = new SeekBar[3];
    private int alpha = 0xFF;

    public ColorPickerView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        int padding = Math.round(16 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        swatch = new View(context);
        addView(swatch, new LayoutParams(LayoutParams.MATCH_PARENT, padding * 3));
        SeekBar.OnSeekBarChangeListener preview = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                swatch.setBackgroundColor(getSelectedColor());
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        };
        String[] labels = {"R", "G", "B"};
        for (int i = 0; i < channels.length; i++) {
            LinearLayout row = new LinearLayout(context);
            TextView label = new TextView(context);
            label.setText(labels[i]);
            row.addView(label);
            channels[i] = new SeekBar(context);
            channels[i].setMax(255);
            channels[i].setOnSeekBarChangeListener(preview);
            row.addView(channels[i], new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            addView(row);
        }
        setColor(Color.WHITE);
    }

    /** The chosen colour keeps the alpha of the colour last set. */
    public int getSelectedColor() {
        return Color.argb(alpha, channels[0].getProgress(), channels[1].getProgress(), channels[2].getProgress());
    }

    public void setColor(int color) {
        alpha = Color.alpha(color);
        channels[0].setProgress(Color.red(color));
        channels[1].setProgress(Color.green(color));
        channels[2].setProgress(Color.blue(color));
        swatch.setBackgroundColor(getSelectedColor());
    }
}
