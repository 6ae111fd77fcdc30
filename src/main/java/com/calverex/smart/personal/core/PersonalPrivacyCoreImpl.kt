/*
 * Implements IPersonalPrivacyCore, which declares no members, so there is nothing to override.
 */
package com.calverex.smart.personal.core

import com.calverex.smart.personal.core.api.IPersonalPrivacyCore

class PersonalPrivacyCoreImpl : IPersonalPrivacyCore
