/*
 * Sorts files by name character by character, so "b10" sorts before "b9".
 */
package sprig.wireframe

import java.io.File

class FileNameSortComparator: Comparator<File> {
    override fun compare(file1: File, file2: File): Int {
        return compareValues(file1.name, file2.name)
    }
}
