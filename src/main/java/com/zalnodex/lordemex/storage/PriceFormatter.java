package com.zalnodex.lordemex.storage;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalnodex.lordemex.ThisApplication;
import com.zalnodex.lordemex.helper.DeviceUtils;
import com.zalnodex.lordemex.helper.PrefUtil;
import com.zalnodex.lordemex.models.BankAccount;
import com.zalnodex.lordemex.models.Purchase;

import java.text.NumberFormat;
import java.util.Locale;

/**
 * Money, points, bank accounts and addresses as the screens show them: yen ("¥1,200") in the
 * Japanese market, dollars ("$12.00", amounts in cents) in the US one.
 */
public final class PriceFormatter {

    private static final PriceFormatter INSTANCE = new PriceFormatter();

    private PriceFormatter() {
    }

    public static PriceFormatter getInstance() {
        return INSTANCE;
    }

    public String format(int amount) {
        return DeviceUtils.isLocalMarket() ? "¥" + formatLong(amount) : formatUsdAmount(amount);
    }

    public String formatPrice(int amount) {
        return format(amount);
    }

    public String formatUsdAmount(int cents) {
        return String.format(Locale.US, "$%,.2f", cents / 100.0);
    }

    public String formatPoint(int points) {
        return formatLong(points) + " pt";
    }

    public String formatPoints(int points) {
        return formatPoint(points);
    }

    /** "1200" gives "1,200"; text that is no number comes back as it is. */
    public String formatNumberString(String number) {
        try {
            return formatLong(Long.parseLong(number.trim()));
        } catch (RuntimeException e) {
            return number;
        }
    }

    /** The digits of a number typed or stored as text (bank codes and account numbers). */
    public String formatNumber(String number) {
        return number == null ? "" : number.replaceAll("[^0-9]", "");
    }

    /** The amount as the API takes it: a plain number string. */
    public String toAmountString(int amount) {
        return String.valueOf(amount);
    }

    public String formatBankAccount(BankAccount account) {
        return account.bankName + " " + account.branchCode + " " + account.bankAccountTypeName + " "
                + account.bankAccountNumber + " " + account.familyName + " " + account.firstName;
    }

    /** The texts of a form's fields, in order, one line. */
    public String formatAddress(View layout) {
        StringBuilder sb = new StringBuilder();
        collect(layout, sb);
        return sb.toString().trim();
    }

    private void collect(View view, StringBuilder sb) {
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                sb.append(text).append(' ');
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), sb);
            }
        }
    }

    /** "1234567" or "123-4567" gives {"123", "4567"}. */
    public String[] splitZipCode(String zip) {
        String digits = zip == null ? "" : zip.replace("-", "");
        if (digits.length() < 3) {
            return new String[]{digits, ""};
        }
        return new String[]{digits.substring(0, 3), digits.substring(3)};
    }

    /** The shipping address saved by the destination form, or "". */
    public String getDestinationText() {
        String text = PrefUtil.getString("pref_destination_text");
        return text == null ? "" : text;
    }

    public String buildConfirmMessage(Purchase purchase) {
        return purchase.getPaymentMethodName() + "\n" + format(purchase.getPaymentPrice());
    }

    private static String formatLong(long n) {
        return NumberFormat.getIntegerInstance(Locale.US).format(n);
    }
}
