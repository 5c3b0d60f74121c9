// Stand-in for ShowHidePasswordEditText (com.scottyab.showhidepasswordedittext): a password field
// that starts hidden; a tap on the eye icon at its right-hand end shows or hides the text.
package com.scottyab.showhidepasswordedittext;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.MotionEvent;

import android.widget.EditText;

public class ShowHidePasswordEditText extends EditText {
    private boolean passwordVisible;

    public ShowHidePasswordEditText(Context context) {
        super(context);
        init();
    }

    public ShowHidePasswordEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ShowHidePasswordEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // An end drawable set in the layout is kept; otherwise the framework's "view" icon is used.
        if (getCompoundDrawables()[2] == null && getCompoundDrawablesRelative()[2] == null) {
            setCompoundDrawablesWithIntrinsicBounds(0, 0, android.R.drawable.ic_menu_view, 0);
        }
        setPasswordVisible(false);
    }

    public boolean isPasswordVisible() {
        return passwordVisible;
    }

    public void setPasswordVisible(boolean visible) {
        passwordVisible = visible;
        int selection = getSelectionEnd();
        setTransformationMethod(visible ? null : PasswordTransformationMethod.getInstance());
        if (selection >= 0 && selection <= length()) {
            setSelection(selection);
        }
        Drawable icon = getCompoundDrawables()[2];
        if (icon != null) {
            // Hiding only dims the single icon to half alpha here, unlike the library, which
            // switches between separate show and hide drawables.
            icon.mutate().setAlpha(visible ? 255 : 128);
        }
    }

    public void togglePasswordVisibility() {
        setPasswordVisible(!passwordVisible);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() >= getWidth() - getTotalPaddingRight()) {
            togglePasswordVisibility();
            return true;
        }
        return super.onTouchEvent(event);
    }
}
