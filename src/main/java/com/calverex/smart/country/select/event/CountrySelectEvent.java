package com.calverex.smart.country.select.event;

/** Takes the search text of the country list (through the SDK's event bus). */
public interface CountrySelectEvent {
    void onEvent(CountrySelectEventModel eventModel);
}
