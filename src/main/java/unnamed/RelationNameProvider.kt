package unnamed

import java.util.TimeZone

/**
 * What a cellular device (GPRS, NB) is bound with for the place it is paired into: the phone's time zone id, which the
 * cloud keeps as the device's time zone.
 */
object RelationNameProvider {
    fun getNameByRelation(): String = TimeZone.getDefault().id
}
