/*
 * Shows a long-duration toast with a view inflated from R.layout.toast, with the message placed in
 * tvToastMessage, replacing any toast it showed before.
 */
package app.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

public class ToastHelper {

    public Context context;
    public Toast toast;

    public ToastHelper(Context context) {
        this.context = context;
        toast = new Toast(this.context);
    }

    public void show(String msg) {
        // Cancelling first keeps the previous toast from still showing next to the new one.
        toast.cancel();
        toast = new Toast(context.getApplicationContext());
        toast.setView(createView(msg));
        toast.setDuration(Toast.LENGTH_LONG);
        toast.show();
    }

    public final View createView(String msg) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.toast, null);
        // If the layout lacks this id, findViewById returns null and setText throws.
        TextView tv = (TextView) view.findViewById(ViewIds.tvToastMessage);
        tv.setText(msg);
        return view;
    }
}
