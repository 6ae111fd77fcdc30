package com.calverex.smart.archer.anno

/**
 * Marks a cell class of an Archer list: [name] is the cell type the list configs
 * (`personal_*_config_list.json`) name, and `thingarchercell_config.json` maps it to the class.
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class ArcherCell(val name: String, val type: CellType = CellType.DEFAULT)
