package filter

/**
 * The filter a FilterRowView stands for. The row only holds it and hands it back, with the row's
 * value, to its FilterRowListener when tapped.
 */
class FilterDisplayModel
