package com.raltetia.core.uimodel

//region Style Models

data class StatelessStyleUiModel<T>(
    val default: T,
)
//endregion
