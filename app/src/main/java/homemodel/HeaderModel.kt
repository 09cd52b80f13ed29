package homemodel

/** The header of a home timeline's list (its title row), which is no component of the layout. */
typealias HeaderModel = com.lordemex.ramen.home.SectionHeaderModel
