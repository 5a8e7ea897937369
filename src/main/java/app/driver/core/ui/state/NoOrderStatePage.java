package app.driver.core.ui.state;

import com.albevel.wyc.R;
import com.kingja.loadsir.callback.Callback;

/**
 * LoadSir page shown on the home screen when the driver has no orders.
 */
public class NoOrderStatePage extends Callback {

    @Override
    protected int onCreateView() {
        // LoadSir inflates this layout for the no-order home page.
        return R.layout.page_no_order;
    }
}
