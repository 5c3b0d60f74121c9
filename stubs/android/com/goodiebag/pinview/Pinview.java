// Stand-in for the Pinview widget (com.goodiebag.pinview.Pinview): a row of four one-digit boxes
// for an OTP. Typing a digit moves to the next box; the listener hears when all are filled.
package com.goodiebag.pinview;

import android.content.Context;
import android.graphics.Rect;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class Pinview extends LinearLayout {
    public interface PinViewEventListener {
        void onDataEntered(Pinview pinview, boolean fromUser);
    }

    // The backend issues 4-digit OTPs.
    private static final int PIN_LENGTH = 4;

    private final List<EditText> boxes = new ArrayList<>();
    private PinViewEventListener listener;

    public Pinview(Context context) {
        this(context, null);
    }

    /**
     * This stub always builds four boxes and passes attrs only to LinearLayout. The library's
     * Pinview reads its own attributes from attrs, such as pin length and box size.
     */
    public Pinview(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics());
        int margin = size / 6;
        for (int i = 0; i < PIN_LENGTH; i++) {
            EditText box = new EditText(context);
            LayoutParams params = new LayoutParams(size, LayoutParams.WRAP_CONTENT);
            params.setMargins(margin, 0, margin, 0);
            box.setLayoutParams(params);
            box.setGravity(Gravity.CENTER);
            box.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            box.setInputType(InputType.TYPE_CLASS_NUMBER);
            box.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
            box.setMaxLines(1);
            box.setImeOptions(i < PIN_LENGTH - 1 ? EditorInfo.IME_ACTION_NEXT : EditorInfo.IME_ACTION_DONE);
            box.setFocusable(true);
            box.setFocusableInTouchMode(true);
            box.addTextChangedListener(new BoxWatcher(i));
            box.setOnKeyListener(new BackspaceListener(i));
            boxes.add(box);
            addView(box);
        }
    }

    /** The digits typed so far, in box order. */
    public String getValue() {
        StringBuilder value = new StringBuilder();
        for (EditText box : boxes) {
            value.append(box.getText().toString());
        }
        return value.toString();
    }

    public void setTextColor(int color) {
        for (EditText box : boxes) {
            box.setTextColor(color);
        }
    }

    public void setPinViewEventListener(PinViewEventListener listener) {
        this.listener = listener;
    }

    /** Focus goes to the first empty box, or to the last box when all are filled. */
    @Override
    public boolean requestFocus(int direction, Rect previouslyFocusedRect) {
        for (EditText box : boxes) {
            if (box.getText().length() == 0) {
                return box.requestFocus(direction, previouslyFocusedRect);
            }
        }
        return boxes.get(PIN_LENGTH - 1).requestFocus(direction, previouslyFocusedRect);
    }

    private boolean isFilled() {
        for (EditText box : boxes) {
            if (box.getText().length() == 0) {
                return false;
            }
        }
        return true;
    }

    private final class BoxWatcher implements TextWatcher {
        private final int index;

        BoxWatcher(int index) {
            this.index = index;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (s.length() == 0) {
                return;
            }
            if (index < PIN_LENGTH - 1) {
                boxes.get(index + 1).requestFocus();
            }
            if (listener != null && isFilled()) {
                listener.onDataEntered(Pinview.this, true);
            }
        }
    }

    /** Backspace in an empty box clears the box before it and moves there. */
    private final class BackspaceListener implements View.OnKeyListener {
        private final int index;

        BackspaceListener(int index) {
            this.index = index;
        }

        @Override
        public boolean onKey(View view, int keyCode, KeyEvent event) {
            if (keyCode != KeyEvent.KEYCODE_DEL || event.getAction() != KeyEvent.ACTION_DOWN
                    || index == 0 || boxes.get(index).getText().length() > 0) {
                return false;
            }
            EditText previous = boxes.get(index - 1);
            previous.setText("");
            previous.requestFocus();
            return true;
        }
    }
}
