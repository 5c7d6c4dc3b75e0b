// Stand-in for Lottie's LottieResult under another name: the composition (value) or the failure.
package compositions;

import com.airbnb.lottie.LottieResult;

public class ResultHolder {
    public final Object value;
    public final Throwable exception;

    public ResultHolder(LottieResult<?> result) {
        this.value = result.getValue();
        this.exception = result.getException();
    }
}
