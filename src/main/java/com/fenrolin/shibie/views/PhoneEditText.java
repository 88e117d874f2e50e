/*
 * EditText that regroups its own text after every edit and returns the entered characters without
 * spaces.
 */
package com.fenrolin.shibie.views;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 手机号输入框: 输入时按 3-4-4 加空格, getPhoneText() 取去掉空格的号码
 */
public class PhoneEditText extends EditText {

    public PhoneEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Removing the spaces first lets the grouping be rebuilt from scratch after any
                // insert or delete; other characters stay as typed.
                String digits = s.toString().replace(" ", "");
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < digits.length(); i++) {
                    // Spaces go before the 4th and 8th characters, so "13812345678" becomes "138
                    // 1234 5678", and characters after the 11th get no further spaces.
                    if (i == 3 || i == 7) {
                        sb.append(' ');
                    }
                    sb.append(digits.charAt(i));
                }
                // setText runs this watcher again, and the second pass produces the same string,
                // so the equality check stops the recursion.
                if (!sb.toString().equals(s.toString())) {
                    setText(sb);
                    // The cursor moves to the end even when the edit was in the middle.
                    setSelection(sb.length());
                }
            }
        });
    }

    public String getPhoneText() {
        return getText().toString().replace(" ", "");
    }
}
