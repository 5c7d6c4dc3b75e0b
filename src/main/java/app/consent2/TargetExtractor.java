/*
 * Function returning a TargetEntry's target field; any other input type throws ClassCastException.
 */
package app.consent2;

import java.util.function.Function;

public final class TargetExtractor implements Function {

    public static final TargetExtractor INSTANCE = new TargetExtractor();

    @Override
    public final Object apply(Object obj) {
        return ((TargetEntry) obj).target;
    }
}
