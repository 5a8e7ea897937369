/*
 * Builds and immediately shows a two-button dialog for ringing the customer-service number. Only
 * the positive button leads anywhere, and it delegates to PhoneUtils.
 */
package app.driver.core.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import app.common.lib.util.PhoneUtils;

public class DialogUtils {

    /**
     * Shows the service number with cancel and call buttons; call hands the number to
     * PhoneUtils.callPhone.
     */
    public static void showContactDialog(final Activity activity, final String phone) {
        // Cancel gets a null listener, so a click on it only closes the dialog.
        new AlertDialog.Builder(activity)
                .setTitle("联系客服")
                .setMessage(phone)
                .setNegativeButton("取消", null)
                .setPositiveButton("呼叫", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // PhoneUtils decides between calling directly and opening the dialer,
                        // based on whether CALL_PHONE is granted.
                        PhoneUtils.callPhone(activity, phone);
                    }
                })
                .show();
    }
}
