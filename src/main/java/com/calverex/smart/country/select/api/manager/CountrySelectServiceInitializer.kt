package com.calverex.smart.country.select.api.manager

import com.calverex.smart.api.MicroContext
import com.calverex.smart.country.select.api.service.CountrySelectService

/** Finds the program's country service (the @ThingService registered for CountrySelectService). */
object CountrySelectServiceInitializer : () -> CountrySelectService {
    override fun invoke(): CountrySelectService =
        MicroContext.findServiceByInterface<CountrySelectService>(CountrySelectService::class.java.name)
}
