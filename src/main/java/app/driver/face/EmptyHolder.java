/*
 * Declares an empty class with no fields or methods.
 */
package app.driver.face;

public class EmptyHolder {
}
