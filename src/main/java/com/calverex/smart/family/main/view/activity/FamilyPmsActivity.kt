package com.calverex.smart.family.main.view.activity

/** The result extras of the role pages: KEY_ROLE_DELETE marks a role the page deleted. */
object FamilyPmsActivity {
    const val KEY_ROLE_DELETE = "keyRoleDelete"
}
