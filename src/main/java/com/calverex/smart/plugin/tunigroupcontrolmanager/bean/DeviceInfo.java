/*
 * Holds one device's data as public mutable fields with no logic. Every field is marked @NonNull,
 * but that annotation only guides static checks. Nothing here assigns a value, so object fields
 * start null and the primitive booleans start false until whoever fills the bean sets them.
 */
package com.calverex.smart.plugin.tunigroupcontrolmanager.bean;

import androidx.annotation.NonNull;

import java.util.List;
import java.util.Map;

public class DeviceInfo {
  @NonNull
  public Long attribute;

  @NonNull
  public String bv;

  @NonNull
  public String category;

  @NonNull
  public String devId;

  /**
   * Data points keyed by string id, with values of any type; dpCodes below holds a map of the same
   * shape.
   */
  @NonNull
  public Map<String, Object> dps;

  @NonNull
  public List<Object> schema;

  @NonNull
  public String icon;

  @NonNull
  public boolean isOnline;

  @NonNull
  public String name;

  @NonNull
  public String productId;

  @NonNull
  public String uuid;

  @NonNull
  public String verSw;

  @NonNull
  public String nodeId;

  @NonNull
  public String meshId;

  @NonNull
  public String sigmeshId;

  @NonNull
  public Object standSchemaModel;

  @NonNull
  public String groupId;

  @NonNull
  public Long activeTime;

  @NonNull
  public Long devAttribute;

  @NonNull
  public Integer capability;

  @NonNull
  public Integer ability;

  @NonNull
  public Object dpsTime;

  @NonNull
  public Map<String, Object> dpCodes;

  /**
   * Unlike dps and dpCodes, these values are plain strings.
   */
  @NonNull
  public Map<String, String> dpName;

  @NonNull
  public boolean isShare;

  @NonNull
  public Long bizAttribute;

  @NonNull
  public String parentId;

  @NonNull
  public String secCategory;

  @NonNull
  public Map<String, Object> meta;

  @NonNull
  public boolean isCloudOnline;

  @NonNull
  public boolean isLocalOnline;

  @NonNull
  public String pcc;

  @NonNull
  public Map<String, Object> panelConfig;

  /**
   * Typed as a string-keyed map of arbitrary values, like meta and panelConfig.
   */
  @NonNull
  public Map<String, Object> originJson;
}
