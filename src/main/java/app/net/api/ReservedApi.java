/*
 * Declares an interface in the API package that has no endpoint methods.
 */
package app.net.api;

public interface ReservedApi {
}
