/*
 * Supplies an RxJava Observer for pre-signed AWS file responses that ignores completion, errors
 * and values, so a subscription can run without handling its result.
 */
package com.dorbevo.sdk.processor.cloud;

import com.dorbevo.sdk.api.network.base.bean.BaseResponse;
import com.dorbevo.sdk.api.network.base.bean.entity.aws.AwsFilePreSign;

import rx.Observer;

class EmptyAwsFilePreSignObserver implements Observer<BaseResponse<AwsFilePreSign>> {
    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable th) {
    }

    @Override
    public void onNext(BaseResponse<AwsFilePreSign> baseResponse) {
    }
}
