/*
 * Scene family provider with no members of its own, installed by
 * ThingSceneBusinessManager.initSceneBusiness.
 */
package com.calverex.smart.scene.business;

import com.calverex.smart.scene.ext.api.bridge.ISceneFamilyProvider;

public final class EmptySceneFamilyProvider implements ISceneFamilyProvider
{
}
