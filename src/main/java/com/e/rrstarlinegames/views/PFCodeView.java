/*
 * A LinearLayout that shows one CheckBox per code position, codeLength of them, and holds the
 * entered code as a string. rebuildBoxes recreates the row whenever the length changes. clear
 * resets the code and unticks every box without changing how many there are.
 */
package com.e.rrstarlinegames.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.e.rrstarlinegames.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class PFCodeView extends LinearLayout {
    /**
     * Holds exactly the boxes added by the last rebuildBoxes, in the order they were added.
     */
    public List<CheckBox> boxes = new ArrayList<>();
    public int codeLength = 4;
    /**
     * getInputCodeLength reports this string's length, so with the default 4 boxes an entry of
     * "12" gives 2.
     */
    public String code = "";
    public CodeListener listener;

    public PFCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(getContext(), R.layout.view_code_pf_lockscreen, this);
        rebuildBoxes();
    }

    public void clear() {
        if (listener != null) {
            Objects.requireNonNull(listener);
        }
        code = "";
        for (CheckBox box : boxes) {
            box.setChecked(false);
        }
    }

    public final void rebuildBoxes() {
        // Clearing the views, the list and the code first means a repeat call replaces the boxes
        // rather than appending; setCodeLength(6) yields six fresh unticked boxes and an empty
        // code.
        removeAllViews();
        boxes.clear();
        code = "";
        for (int i = 0; i < codeLength; i++) {
            LayoutInflater inflater = (LayoutInflater) getContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            CheckBox view = (CheckBox) inflater.inflate(R.layout.view_pf_code_checkbox, null);

            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
            // The same code_fp_margin pixel size is applied on all four sides of every box.
            int margin = getResources().getDimensionPixelSize(R.dimen.code_fp_margin);
            params.setMargins(margin, margin, margin, margin);

            view.setLayoutParams(params);
            view.setChecked(false);

            addView(view);
            boxes.add(view);
        }
        if (listener != null) {
            Objects.requireNonNull(listener);
        }
    }

    public String getCode() {
        return code;
    }

    public int getInputCodeLength() {
        return code.length();
    }

    public void setCodeLength(int length) {
        codeLength = length;
        rebuildBoxes();
    }

    public void setListener(CodeListener listener) {
        this.listener = listener;
    }

    public interface CodeListener {
        void onCodeCompleted(String code);

        void onCodeDeleted();
    }
}
