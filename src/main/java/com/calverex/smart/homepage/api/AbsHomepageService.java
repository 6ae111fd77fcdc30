package com.calverex.smart.homepage.api;

import com.calverex.smart.api.service.MicroService;

/** The home page: told when devices moved between rooms. */
public abstract class AbsHomepageService extends MicroService {
    public abstract void onRoomRelationChanged();

    /** The one listener told of the home page's changes (null: none). */
    public abstract void setHomepageServiceListener(HomepageServiceListener listener);
}
