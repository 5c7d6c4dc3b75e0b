// Stand-in for the UMP consent SDK's ConsentRequestParameters (default parameters).
package consentparams;

public final class ConsentRequest {
}
