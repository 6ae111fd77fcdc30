/*
 * Maps a connection's APN type and APN name to an EAPNTYPE value, picking the carrier by substring
 * match on the name.
 */
package qrom.component.wup.iplist;

import TRom.EAPNTYPE;

import qrom.component.wup.base.net.ApnType;
import qrom.component.wup.base.net.ConnectInfo;

public class ApnTypeMapper {
    public static EAPNTYPE toEapnType(ConnectInfo connInfo) {
        EAPNTYPE val = EAPNTYPE.APN_UNKNOWN;

        ApnType apnType = connInfo.getApnType();
        String apnName = connInfo.getApnName();
        // A null name becomes empty so the contains checks below cannot throw; an empty name then
        // lands in the fallback branch.
        if (apnName == null) {
            apnName = "";
        }

        if (apnType == ApnType.APN_TYPE_NET) {
            // Checks run in order and the first match wins, e.g. "cmnet" gives APN_CMNET. Matching
            // is case-sensitive, so a name like "CMNET" matches none and falls back to APN_CTNET.
            if (apnName.contains("cmnet")) {
                val = EAPNTYPE.APN_CMNET;
            } else if (apnName.contains("ctnet")) {
                val = EAPNTYPE.APN_CTNET;
            } else if (apnName.contains("uninet")) {
                val = EAPNTYPE.APN_UNNET;
            } else if (apnName.contains("3gnet")) {
                val = EAPNTYPE.APN_3GNET;
            } else {
                val = EAPNTYPE.APN_CTNET;
            }
        } else if (apnType == ApnType.APN_TYPE_WAP) {
            // Same order-sensitive matching for WAP names; unmatched names fall back to APN_CTWAP.
            if (apnName.contains("cmwap")) {
                val = EAPNTYPE.APN_CMWAP;
            } else if (apnName.contains("ctwap")) {
                val = EAPNTYPE.APN_CTWAP;
            } else if (apnName.contains("uniwap")) {
                val = EAPNTYPE.APN_UNWAP;
            } else if (apnName.contains("3gwap")) {
                val = EAPNTYPE.APN_3GWAP;
            } else {
                val = EAPNTYPE.APN_CTWAP;
            }
        } else {
            // Any other APN type, including a null one, maps to APN_UNKNOWN.
            val = EAPNTYPE.APN_UNKNOWN;
        }

        return val;
    }
}
