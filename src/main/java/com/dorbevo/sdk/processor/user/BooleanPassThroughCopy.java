/*
 * Wraps the received Boolean, unchanged, in a one-item Observable for a flatMap chain.
 */
package com.dorbevo.sdk.processor.user;

import rx.Observable;
import rx.functions.Func1;

class BooleanPassThroughCopy implements Func1<Boolean, Observable<Boolean>> {
    @Override
    public Observable<Boolean> call(Boolean isLoginValid) {
        return Observable.just(isLoginValid);
    }
}
