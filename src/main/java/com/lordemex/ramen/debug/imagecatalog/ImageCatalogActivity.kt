package com.lordemex.ramen.debug.imagecatalog

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/**
 * Opening this screen returns straight to the caller; it never sets a layout.
 */
class ImageCatalogActivity : AppCompatActivity() {
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    // Nothing to show here; close right away.
    finish()
  }
}
