// Stand-in for the Matisse photo picker's Glide thumbnail loader (not served): the document picker shows its own.
package com.zhihu.matisse.engine.impl;

import com.zhihu.matisse.engine.ImageEngine;

public class GlideEngine implements ImageEngine {
}
