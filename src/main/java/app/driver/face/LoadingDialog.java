/*
 * Builds a modal loading dialog from the dialog_loading layout and the MyDialog style. Callers
 * configure a Builder, then call create, which inflates the view, applies the message and the
 * cancel flags, and returns a dialog that has not yet been shown.
 */
package app.driver.face;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.albevel.wyc.R;

public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Defaults: message shown, back button cancels, touching outside does not; showMessage and
     * cancelable have no setters and are changed through their public fields.
     */
    public static class Builder {
        public Context context;
        public String message;
        public boolean showMessage = true;
        public boolean cancelable = true;
        public boolean cancelOutside = false;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * 加载文字
         */
        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        /**
         * 设置点击Dialog外侧是否可取消
         */
        public Builder setCancelOutside(boolean cancel) {
            this.cancelOutside = cancel;
            return this;
        }

        /**
         * Inflates a new view each time, so repeated calls give independent dialogs.
         */
        public LoadingDialog create() {
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_loading, null);
            LoadingDialog LoadingDialog = new LoadingDialog(context, R.style.MyDialog);
            TextView msgText = view.findViewById(R.id.tipTextView);
            // When showMessage is false, the text view is hidden rather than emptied, so the
            // layout does not keep room for it.
            if(showMessage){
            msgText.setText(message);
            }else{
                msgText.setVisibility(View.GONE);
            }
            LoadingDialog.setContentView(view);
            LoadingDialog.setCancelable(cancelable);
            LoadingDialog.setCanceledOnTouchOutside(cancelOutside);
            return LoadingDialog;
        }
    }
}
