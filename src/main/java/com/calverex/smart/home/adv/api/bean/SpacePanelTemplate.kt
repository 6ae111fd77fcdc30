package com.calverex.smart.home.adv.api.bean

/** The layout of a space panel: its areas. */
class SpacePanelTemplate {
    var areas: List<SpacePanelArea> = emptyList()
    var spaceTemplateCode: String? = null
    var spaceTemplateName: String? = null
}
