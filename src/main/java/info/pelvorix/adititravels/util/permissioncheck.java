/*
 * Declares an empty class with no fields or methods.
 */
package info.pelvorix.adititravels.util;

public class permissioncheck {
}
