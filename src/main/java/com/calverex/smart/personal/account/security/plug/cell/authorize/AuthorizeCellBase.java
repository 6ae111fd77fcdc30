/*
 * Empty abstract base type; it declares no members, so subclasses inherit nothing from it.
 */
package com.calverex.smart.personal.account.security.plug.cell.authorize;

public abstract class AuthorizeCellBase {
}
