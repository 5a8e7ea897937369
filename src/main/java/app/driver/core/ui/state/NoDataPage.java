package app.driver.core.ui.state;

import com.albevel.wyc.R;
import com.kingja.loadsir.callback.Callback;

/**
 * LoadSir page shown when a list loaded but has no rows.
 */
public class NoDataPage extends Callback {

    @Override
    protected int onCreateView() {
        // LoadSir inflates this layout as the empty-list page.
        return R.layout.page_no_data;
    }
}
