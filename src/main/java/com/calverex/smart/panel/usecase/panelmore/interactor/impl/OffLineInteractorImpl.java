/*
 * Each request subscribes to a repository Observable and adds the subscription to one shared
 * CompositeDisposable. Callbacks run on whatever thread the repository's Observable emits on.
 * onDestroy disposes every subscription, then tells the repository to release its own resources.
 */
package com.calverex.smart.panel.usecase.panelmore.interactor.impl;

import com.calverex.smart.panel.usecase.panelmore.interactor.OffLineInteractor;
import com.calverex.smart.panel.usecase.panelmore.interactor.bean.UpdateOffLineBean;
import com.calverex.smart.panel.usecase.panelmore.interactor.repository.OfflineStatusRepository;

import io.reactivex.disposables.CompositeDisposable;

/**
 * The offline reminder over its repository. A request that fails tells nothing, except switching, which tells its
 * failure; a reminder switched on is told with the reminder's text.
 */
public class OffLineInteractorImpl implements OffLineInteractor {

    private final OfflineStatusRepository repository;
    /**
     * Also holds the nested warn-text subscription, so onDestroy disposes that one too.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    public OffLineInteractorImpl(OfflineStatusRepository repository) {
        this.repository = repository;
    }

    @Override
    public void getIsSupportOffLine(String devId, IsSupportOffLineCallback callback) {
        disposables.add(repository.getIsSupportOffLine(devId).subscribe(response -> {
            // The data is a Boolean that is unboxed for the callback, so null data skips the
            // callback instead of throwing.
            if (response.isSuccess() && response.getData() != null) {
                callback.isSupportOffLine(response.getData());
            }
        }, error -> { }));
    }

    @Override
    public void getOffLineStatus(String devId, OffLineStatusCallback callback) {
        disposables.add(repository.getOfflineStatus(devId).subscribe(response -> {
            if (response.isSuccess() && response.getData() != null) {
                callback.offLineStatus(response.getData());
            }
        }, error -> { }));
    }

    @Override
    public void updateOfflineStatus(String devId, boolean isEnable, UpdateOfflineStatusListener listener) {
        disposables.add(repository.setOfflineStatus(devId, isEnable).subscribe(response -> {
            UpdateOffLineBean result = response.getData();
            // An unsuccessful response, null data, or an error in the stream all end in
            // onUpdateFailure(false).
            if (!response.isSuccess() || result == null) {
                listener.onUpdateFailure(false);
            } else if (!isEnable) {
                listener.onUpdateSuccess(result);
            } else {
                // Switching it on sends a second request for the text. If that request fails,
                // success is still told, with the warn text left as the first response gave it.
                disposables.add(repository.getOffLineWarnText().subscribe(text -> {
                    // The text is taken whether or not its response is marked successful, so it
                    // may be null.
                    result.setWarnText(text.getData());
                    listener.onUpdateSuccess(result);
                }, error -> listener.onUpdateSuccess(result)));
            }
        }, error -> listener.onUpdateFailure(false)));
    }

    @Override
    public void onDestroy() {
        // clear disposes the pending subscriptions but leaves the container usable, so later
        // requests can still be added.
        disposables.clear();
        repository.onDestory();
    }
}
