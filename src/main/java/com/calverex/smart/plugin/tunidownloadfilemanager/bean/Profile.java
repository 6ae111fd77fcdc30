/*
 * Empty class that declares no fields or methods, so its instances carry no data.
 */
package com.calverex.smart.plugin.tunidownloadfilemanager.bean;

public class Profile {
}
