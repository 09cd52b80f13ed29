// Stand-in for the Matisse photo picker's thumbnail loader type (not served): the document picker shows its own.
package com.zhihu.matisse.engine;

public interface ImageEngine {
}
