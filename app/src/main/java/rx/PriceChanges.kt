package rx

import android.widget.EditText
import com.jakewharton.rxbinding3.widget.textChanges
import com.lordemex.ramen.util.PriceFormatter
import io.reactivex.Observable

/** The price typed into this field, in whole dollars, on each change. */
fun EditText.observePriceChanges(): Observable<Int> = textChanges().map { PriceFormatter.parse(it) }
