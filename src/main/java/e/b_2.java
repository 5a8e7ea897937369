package e;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;

/**
 * Responds to an authentication challenge.
 */
public interface b_2 {

    /**
     * An authenticator that returns null without providing any credentials.
     */
    public final static b_2 NONE = new b_2() {
        @Override
        public Request authenticate(Route route, Response response) {
            // This authenticator never supplies credentials.
            return null;
        }
    };

    public Request authenticate(Route route, Response response) throws IOException;

}
