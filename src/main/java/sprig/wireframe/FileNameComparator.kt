/*
 * Orders files by name using case-sensitive String comparison, so "B" precedes "a".
 */
package sprig.wireframe

import java.io.File

class FileNameComparator: Comparator<File> {
    override fun compare(file1: File, file2: File): Int {
        return compareValues(file1.name, file2.name)
    }
}
