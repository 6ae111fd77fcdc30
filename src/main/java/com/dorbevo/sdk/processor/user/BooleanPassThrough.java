/*
 * Re-emits its Boolean input unchanged as a one-item Observable, for use as a flatMap step.
 */
package com.dorbevo.sdk.processor.user;

import rx.Observable;
import rx.functions.Func1;

class BooleanPassThrough implements Func1<Boolean, Observable<Boolean>> {

    @Override
    public Observable<Boolean> call(Boolean result) {
        return Observable.just(result);
    }
}
