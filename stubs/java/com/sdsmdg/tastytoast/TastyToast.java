// Stand-in for the TastyToast library (not served): shows the message as a plain Android Toast.
package com.sdsmdg.tastytoast;

import android.content.Context;
import android.widget.Toast;

public final class TastyToast {

    private TastyToast() {
    }

    /** length 1 is a long toast, any other a short one; type picks only the library's styling. */
    public static Toast makeText(Context context, String msg, int length, int type) {
        Toast toast = Toast.makeText(context, msg, length == 1 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        toast.show();
        return toast;
    }
}
