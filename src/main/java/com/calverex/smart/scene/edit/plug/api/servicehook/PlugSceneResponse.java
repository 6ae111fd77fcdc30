/*
 * Value object that pairs a consumed flag with an optional result. UNPROCESSED and PROCESSED are
 * shared instances for replies that carry no result.
 */
package com.calverex.smart.scene.edit.plug.api.servicehook;

import androidx.annotation.NonNull;

/**
 * 响应结果类
 */
public class PlugSceneResponse<T> {

    /**
     * The boolean argument selects the consume-only constructor, because an exact primitive match
     * wins over boxing into T, so result stays null here.
     */
    public static volatile PlugSceneResponse<Boolean> UNPROCESSED = new PlugSceneResponse<>(false);

    public static volatile PlugSceneResponse<Boolean> PROCESSED = new PlugSceneResponse<>(true);


    private boolean consume;

    private T result;

    public PlugSceneResponse(boolean consume) {
        this.consume = consume;
    }

    public PlugSceneResponse(boolean consume, @NonNull T result) {
        this.consume = consume;
        this.result = result;
    }

    /**
     * Supplying only a result marks the response as consumed.
     */
    public PlugSceneResponse(@NonNull T t) {
        this.consume = true;
        this.result = t;
    }

    public T getResult() {
        return result;
    }

    public boolean isConsume() {
        return consume;
    }

    @Override
    public String toString() {
        return "PlugSceneResponse{" +
                "consume=" + consume +
                ", result=" + result +
                '}';
    }
}
