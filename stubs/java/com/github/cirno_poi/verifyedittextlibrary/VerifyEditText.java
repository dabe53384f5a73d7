// Replacement of the verification-code input library for this project: a row of six one-digit boxes.
package com.github.cirno_poi.verifyedittextlibrary;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * Six single-digit boxes. A digit moves the focus to the next box, delete in an empty box goes
 * back, several digits typed or pasted into one box spread over the following boxes. When every
 * box holds a digit the listener gets the whole code.
 */
public class VerifyEditText extends LinearLayout {

    private static final int COUNT = 6;

    private final EditText[] boxes = new EditText[COUNT];
    private inputCompleteListener listener;
    private boolean filling;

    public interface inputCompleteListener {
        void inputComplete(VerifyEditText et, String content);
    }

    public VerifyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        int margin = (int) (4 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < COUNT; i++) {
            int index = i;
            EditText box = new EditText(context);
            box.setGravity(Gravity.CENTER);
            box.setInputType(InputType.TYPE_CLASS_NUMBER);
            box.setTextSize(20);
            box.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    onBoxChanged(index);
                }
            });
            box.setOnKeyListener((v, keyCode, event) -> {
                if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN
                        && box.length() == 0 && index > 0) {
                    EditText previous = boxes[index - 1];
                    previous.setText("");
                    previous.requestFocus();
                    return true;
                }
                return false;
            });
            LayoutParams lp = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
            lp.setMargins(margin, 0, margin, 0);
            addView(box, lp);
            boxes[i] = box;
        }
    }

    public void setInputCompleteListener(inputCompleteListener listener) {
        this.listener = listener;
    }

    private void onBoxChanged(int index) {
        if (filling) {
            return;
        }
        String text = boxes[index].getText().toString();
        if (text.length() > 1) {
            filling = true;
            int last = Math.min(COUNT, index + text.length()) - 1;
            for (int i = index; i <= last; i++) {
                boxes[i].setText(String.valueOf(text.charAt(i - index)));
            }
            filling = false;
            focus(Math.min(last + 1, COUNT - 1));
        } else if (text.length() == 1 && index < COUNT - 1) {
            focus(index + 1);
        }
        StringBuilder content = new StringBuilder();
        for (EditText box : boxes) {
            if (box.length() != 1) {
                return;
            }
            content.append(box.getText());
        }
        if (listener != null) {
            listener.inputComplete(this, content.toString());
        }
    }

    private void focus(int index) {
        EditText box = boxes[index];
        box.requestFocus();
        box.setSelection(box.length());
    }
}
