// Stand-in for Android-PickerView (com.bigkoo.pickerview): listener of the confirmed time.
package com.bigkoo.pickerview.listener;

import android.view.View;
import java.util.Date;

public interface OnTimeSelectListener {
    /** v is the view passed to show(View), or null. */
    void onTimeSelect(Date date, View v);
}
