package org.pritetix.wear.event;

import android.support.annotation.NonNull;

import com.google.android.gms.wearable.DataMap;

/**
 * Wrapper for the {@link DataMap} used for the event bus
 */
public class DataItemChangedEvent {

    //region FIELDS
    @NonNull private final DataMap mDataMap;
    /**
     * This tells subscribers whether the DataMap carries stories or an error.
     */
    @NonNull private final Type mType;
    //endregion

    //region Constructor
    public DataItemChangedEvent(
            @NonNull final DataMap data,
            @NonNull final Type type) {
        mDataMap = data;
        mType = type;
    }

    @NonNull public DataMap getDataItem() {
        return mDataMap;
    }

    public @NonNull Type getType() {
        return mType;
    }
    //endregion

    //region TYPE definition
    public enum Type {
        CONTENT,
        ERROR
    }
    //endregion

}
