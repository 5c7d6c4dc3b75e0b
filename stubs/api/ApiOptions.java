// Stand-in for Play services' Api.ApiOptions: the options a client is built with.
package api;

public interface ApiOptions {
}
