package com.calverex.smart.health.atop.bean;

import java.util.List;

/**
 * The checks a health type's reported values must pass before they are kept.
 */
public class LocalValidateVO {
    public String code;
    public List<LocalValidateItemVO> healthCodeVOList;
}
