/*
 * Stand-in for RxActivityResult's result holder (JitPack-only library): the activity that asked,
 * the result code and the returned intent. See RxActivityResult and README, "Stand-ins".
 */
package rx_activity_result2;

import android.content.Intent;

public final class Result<T> {
    private final T targetUI;
    private final int resultCode;
    private final Intent data;

    Result(T targetUI, int resultCode, Intent data) {
        this.targetUI = targetUI;
        this.resultCode = resultCode;
        this.data = data;
    }

    public T targetUI() {
        return targetUI;
    }

    public int resultCode() {
        return resultCode;
    }

    public Intent data() {
        return data;
    }
}
