/*
 * A small dialog with a text field, cancel and OK. Cancel only closes it; OK trims the input,
 * passes it to the listener when something is left, and closes the dialog either way. The listener
 * is read at click time, so it may be set before or after show.
 */
package com.ixnevex.cloud.webtv.yunshang.activity.temp.signup;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ixnevex.cloud.webtv.yunshang.R;

/**
 * Asks for a new name of the video work. Confirming a non-empty name hands it to the listener.
 */
public class ChangeNameDialog extends Dialog {
    /**
     * Null until setListener is called; while null, OK acts like cancel.
     */
    private ChangeNameListener listener;

    public ChangeNameDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_change_name);
        // Views exist only after setContentView, so these lookups must come after it.
        final EditText edit = findViewById(R.id.change_name_edit);
        TextView cancel = findViewById(R.id.change_name_cancel);
        TextView ok = findViewById(R.id.change_name_ok);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming makes input of only spaces count as empty: "  a " gives "a", while "
                // " gives nothing.
                String name = edit.getText().toString().trim();
                if (!TextUtils.isEmpty(name) && listener != null) {
                    listener.changeName(name);
                }
                // Dismisses on empty input too, so OK never leaves the dialog open for a retry.
                dismiss();
            }
        });
    }

    public void setListener(ChangeNameListener listener) {
        this.listener = listener;
    }

    public interface ChangeNameListener {
        void changeName(String name);
    }
}
