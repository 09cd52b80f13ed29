package com.zalmeza.android.fpjs_pro_internal

import java.io.File
import java.io.FileNotFoundException

@Suppress("FunctionName")
internal class FileReadLambda(private val store: DiskStore, private val fileName: String) :
    Function0<Outcome<ByteArray, FileNotFoundException>> {

    override fun invoke(): Outcome<ByteArray, FileNotFoundException> {
        // A null rootPath throws NullPointerException here rather than returning a failure.
        val rootPath = store.rootPath!!
        val filePath = "$rootPath/$fileName"
        return File(filePath).run {
            // A missing file is reported as a ErrorResult. Read errors on an existing path still
            // throw.
            if (exists()) {
                SuccessResult(readBytes())
            } else {
                ErrorResult(FileNotFoundException())
            }
        }
    }
}
