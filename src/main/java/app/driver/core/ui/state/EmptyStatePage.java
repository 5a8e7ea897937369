package app.driver.core.ui.state;

import com.albevel.wyc.R;
import com.kingja.loadsir.callback.Callback;

/**
 * LoadSir page shown when a list fails to load; a tap on it asks the screen to reload.
 */
public class EmptyStatePage extends Callback {

    @Override
    protected int onCreateView() {
        // LoadSir inflates this layout as the error page's content.
        return R.layout.page_empty_state;
    }
}
