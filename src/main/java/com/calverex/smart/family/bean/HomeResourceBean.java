package com.calverex.smart.family.bean;

/** A resource of a home (a device or a scene) a role's rights may cover. */
public class HomeResourceBean {
}
