package contract

/** An item cell that a list of items can show. */
interface ItemCellContract
