package com.calverex.smart.personal_menu_config_api.event

/** Posted on the SDK's event bus when the Sig Mesh switch of the settings changes. */
class LightSigMeshEventModel(val isOpen: Boolean)
