// Stand-in for QuadFlask colorpicker's ColorPickerClickListener: the positive button's colour callback.
package com.flask.colorpicker.builder;

import android.content.DialogInterface;

public interface ColorPickerClickListener {
    void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors);
}
