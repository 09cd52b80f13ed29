package formatting;

import com.lordemex.dashi.data.model.LordemexProxyError;
import com.lordemex.dashi.data.model.LordemexProxyErrorReasons;

/** The message of an ApiException made from a proxy error: each reason's message, else the result. */
public final class ProxyErrorFormatter {
    private ProxyErrorFormatter() {
    }

    public static String format(LordemexProxyError error) {
        if (error == null) {
            return "";
        }
        StringBuilder text = new StringBuilder();
        if (error.getErrors() != null) {
            for (LordemexProxyErrorReasons reason : error.getErrors()) {
                if (text.length() > 0) {
                    text.append('\n');
                }
                text.append(reason.getMessage());
            }
        }
        return text.length() > 0 ? text.toString() : String.valueOf(error.getResult());
    }
}
