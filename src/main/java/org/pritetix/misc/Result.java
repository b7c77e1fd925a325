package org.pritetix.misc;

/**
 * Pairs a success flag with an untyped value that callers must cast.
 */
public class Result {

    boolean success;
    Object value;

    public Result(boolean success, Object value){
        this.success = success;
        this.value = value;
    }

    public Object getValue() {
        return value;
    }

    public boolean isSuccess() {
        return success;
    }
}
