/*
 * A marker type whose only cases are the singletons Idle and Loading.
 */
package com.zalmeza.android.fpjs_pro_internal

sealed class ResultState {
    object Idle : ResultState()
    object Loading : ResultState()
}
