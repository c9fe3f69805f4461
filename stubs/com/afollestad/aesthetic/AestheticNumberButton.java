// Stand-in for the Aesthetic theming library's keypad button (not served): a borderless button that
// shows one digit.
package com.afollestad.aesthetic;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

public class AestheticNumberButton extends AppCompatButton {
    public AestheticNumberButton(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.borderlessButtonStyle);
    }
}
