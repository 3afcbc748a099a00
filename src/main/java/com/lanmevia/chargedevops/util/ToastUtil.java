/*
 * Thin wrappers over Toast.makeText and ProgressDialog; each toast shows at once, from a string
 * resource id or a literal text.
 */
package com.lanmevia.chargedevops.util;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.widget.Toast;

/**
 * Short and long toasts from a string resource or a text, and a loading dialog.
 */
public class ToastUtil {

    public static void showToastShort(Context context, int res) {
        // res must be a string resource id; the int overloads look it up through the context.
        Toast.makeText(context, res, Toast.LENGTH_SHORT).show();
    }

    public static void showToastShort(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void showToastLong(Context context, int res) {
        Toast.makeText(context, res, Toast.LENGTH_LONG).show();
    }

    public static void showToastLong(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }

    /**
     * A spinner with the given message. It is created hidden and cannot be cancelled by the
     * user; the caller shows and dismisses it.
     */
    public static Dialog createLoadingDialog(Context context, String msg) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(msg);
        // Neither back nor a touch outside closes it, so every show needs a matching dismiss, as
        // BleConnectActivity does on failure, disconnect and the login reply.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
