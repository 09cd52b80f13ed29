/*
 * Lists the states used by the flux package, including a network error state.
 */
package com.lordemex.ramen.flux

enum class State {
  INIT,
  LOADING,
  CREATED,
  DISCARDED,
  NETWORK_ERROR
}
