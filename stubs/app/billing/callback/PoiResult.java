// Stand-in for the billing listener's result parameter type (Play Billing); it carries nothing.
package app.billing.callback;

public final class PoiResult {
}
