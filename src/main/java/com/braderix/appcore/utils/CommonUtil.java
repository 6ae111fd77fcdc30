/*
 * Exposes one static, raw-typed list that all code in the process shares.
 */
package com.braderix.appcore.utils;

import java.util.ArrayList;
import java.util.List;

public class CommonUtil {

    public static List items = new ArrayList();
}
