// Stand-in for Play Core's ReviewInfo: the token a review flow is launched with.
package review;

public final class ReviewInfo {
}
