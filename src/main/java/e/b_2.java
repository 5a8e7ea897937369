package e;

import java.io.IOException;

/**
 * Responds to an authentication challenge.
 */
public interface b_2 {

    /**
     * An authenticator that returns null without providing any credentials.
     */
    public final static b_2 a = new b_2() {
        @Override
        public a0 a(e0 route, c0 response) {
            // This authenticator never supplies credentials.
            return null;
        }
    };

    public a0 a(e0 route, c0 response) throws IOException;

}
