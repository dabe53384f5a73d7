// Replacement of the toast helper library for this project: shows texts as android.widget.Toast.
package com.hjq.toast;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/** Shows short toasts with the application context given to {@link #init(Application)}. */
public final class ToastUtils {

    private static Application sApplication;

    public static void init(Application application) {
        sApplication = application;
    }

    /** Shows the text on the main thread. */
    public static void show(CharSequence text) {
        Application application = sApplication;
        Runnable show = () -> Toast.makeText(application, text, Toast.LENGTH_SHORT).show();
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show.run();
        } else {
            new Handler(Looper.getMainLooper()).post(show);
        }
    }
}
