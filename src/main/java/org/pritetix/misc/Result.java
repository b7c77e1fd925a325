/*
 * Pairs a success flag with a value; getValue returns the value whatever the flag says.
 */
package org.pritetix.misc;

public class Result<T> {

    boolean success;
    T value;

    public Result(boolean success, T value){
        this.success = success;
        this.value = value;
    }

    public T getValue() {
        return value;
    }

    public boolean isSuccess() {
        return success;
    }
}
