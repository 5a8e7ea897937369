/*
 * Declares an empty public class with no fields or methods.
 */
package app.driver.face;

public class NoOpHolder {}
