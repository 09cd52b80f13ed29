/*
 * Two request verbs; sendRequest writes a body only for Post.
 */
package com.zalmeza.android.fpjs_pro_internal

sealed class ApiMethod {
    object Get : ApiMethod()
    object Post : ApiMethod()
}
