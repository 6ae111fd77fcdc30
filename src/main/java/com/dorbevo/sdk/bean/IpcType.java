/*
 * Ties each model constant to its model string and resolves reported strings back to a constant
 * through getIpcType. The lookup walks values() in declaration order, so adding a model needs only
 * a new constant with its string here.
 */
package com.dorbevo.sdk.bean;

/**
 * The camera models the SDK knows, each with the model string the cloud and the device report.
 * getIpcType maps a reported model string (any case, and with a board suffix such as
 * "IPC100_A5J5R4") to its model; anything else is IPC_UNKNOWN.
 */
public enum IpcType {
    IPC_UNKNOWN("UNKNOWN"),
    GW2("GW2"), GC3("GC3"), IPC_100K("IPC100K"),
    IPC_100("IPC100"), IPC_100C("IPC100C"), IPC_100CD("IPC100CD"), IPC_100D("IPC100D"), IPC_100E("IPC100E"),
    IPC_100G("IPC100G"), IPC_100H("IPC100H"), IPC_100_NB2("NB2"), IPC_100_NB2C("NB2C"),
    IPC_007D("IPC007D"), IPC_007DF("IPC007DF"), IPC_007GK("IPC007GK"), IPC_007I("IPC007I"),
    IPC_1080("IPC007-1080P"), IPC_720("IPC007-720P"), IPC_200("IPC200"),
    IPC_300B("IPC300B"), IPC_300_CAM("IPC300-CAM"), IPC_300_HUB("IPC300-HUB"), IPC300_CAM_V2("IPC300-CAM_V2"),
    IPC_500A("IPC500A"), IPC_500_CAM("IPC500-CAM"), IPC_500_HUB("IPC500-HUB"),
    EC810_CAM("EC810-CAM"), EC810_HUB("EC810-HUB"), EC810_PLUS("EC810-PLUS"), EC810PRO("EC810PRO"),
    W0_CAM("W0-CAM"), W0_HUB("W0-HUB"), W1("W1-CAM"), W2("W2"),
    A1("A1"), C1("C1"), C1PRO("C1PRO"), CB201("CB201"), GC2("GC2"), GK2("GK2"), GL1("GL1"), GP5("GP5"), GW5("GW5"),
    HC320("HC320"), K1("K1"), K1PRO("K1PRO"), K2("K2"), M1("M1"), MC120("MC120"),
    P1("P1"), P10("P10"), P1PLUS("P1PLUS"), P1PRO("P1PRO"), P1_A5J5A3("P1_A5J5A3"), P2("P2"), P3("P3"), P3Pro("P3Pro"), P4("P4"),
    PC420("PC420"), PC440("PC440"), PC530("PC530"), PC530PRO("PC530PRO"), PC540("PC540"), PC550("PC550"),
    PC640("PC640"), PC650("PC650"), PC660("PC660"), PC660PRO("PC660PRO"), PC730("PC730"), PC770("PC770"),
    Q1("Q1"), SC100("SC100"), SC210("SC210"), SC220("SC220"), T1("T1"), T1PRO("T1PRO"), T2("T2"), TC100("TC100"),
    TR100("TR100"), TS100("TS100"), TS200("TS200"), XC100("XC100"), XR100("XR100");

    /**
     * The model string; lookups compare it ignoring case, so its capitalisation here does not
     * affect matching.
     */
    private final String type;

    IpcType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    /**
     * Resolves a reported model string to a constant: null gives IPC_UNKNOWN, an exact
     * case-insensitive match returns at once, and otherwise the trailing underscore part is cut
     * off and the lookup repeats.
     */
    public static IpcType getIpcType(String model) {
        if (model == null) {
            return IPC_UNKNOWN;
        }
        // Trimming lets " GC3 " match GC3; spaces inside the string are kept and prevent a match.
        String m = model.trim();
        for (IpcType t : values()) {
            // A constant matches on its model string or on its enum name, ignoring case, so "w1"
            // finds W1 through the name although its model string is "W1-CAM". IPC_UNKNOWN is
            // skipped here, so "UNKNOWN" reaches it only by the fallback.
            if (t != IPC_UNKNOWN && (t.type.equalsIgnoreCase(m) || t.name().equalsIgnoreCase(m))) {
                return t;
            }
        }
        // With no match, everything from the last underscore is dropped and the lookup retried:
        // "ipc100_a5j5r4" becomes "ipc100" and gives IPC_100, and "X_Y_Z" tries "X_Y" and then
        // "X". Because of the cut > 0 test, a string with no underscore, or one that starts with
        // it, ends the search, and each retry is shorter, so the recursion always ends.
        int cut = m.lastIndexOf('_');
        return cut > 0 ? getIpcType(m.substring(0, cut)) : IPC_UNKNOWN;
    }
}
