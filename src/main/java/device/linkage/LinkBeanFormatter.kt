package device.linkage

import com.calverex.smart.device.multicontrol.bean.DevLinkBean

/** The linked devices as the linkage sync API takes them: their ids, comma-separated. */
object LinkBeanFormatter {
    fun toEntityIds(linkBeans: List<*>): String = linkBeans.mapNotNull { (it as? DevLinkBean)?.devId }.joinToString(",")
}
