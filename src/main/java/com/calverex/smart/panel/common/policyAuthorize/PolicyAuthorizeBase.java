/*
 * Empty abstract base with no members; subclasses share only its type.
 */
package com.calverex.smart.panel.common.policyAuthorize;

public abstract class PolicyAuthorizeBase {
}
