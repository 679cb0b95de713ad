/*
 * Declares an empty final class with no fields or methods.
 */
package app.compat.apioutline;

public final class ApiModelOutline4 {
}
