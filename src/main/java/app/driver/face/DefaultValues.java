package app.driver.face;

public final class DefaultValues {
    /**
     * Always returns 1.
     */
    public static int getDefaultNumber(){
        return 1;
    }
}
