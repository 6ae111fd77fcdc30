package device.linkage

import com.calverex.smart.device.multicontrol.bean.DevLinkBean
import com.calverex.smart.device.multicontrol.bean.LinkInfoBean

/** A device linked (or that may be linked) to a main device, as the double-control manager names it. */
typealias ExtraDoubleManagerBean = DevLinkBean

/** The data points linked between a main and a slave device, as the double-control manager names them. */
typealias LinkedConfigurationBean = LinkInfoBean
