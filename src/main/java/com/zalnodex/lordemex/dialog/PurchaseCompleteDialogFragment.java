/*
 * Full-screen, title-less guide with three tappable views handled by one onClick switch. A
 * transaction button opens TradingWebActivity for the item, an underlined HTML link just closes
 * the guide, and a share button sends the item's name, price and link as plain text. All item data
 * comes from the "id", "name" and "price" extras of the host activity's intent.
 */
package com.zalnodex.lordemex.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.zalnodex.lordemex.R;
import com.zalnodex.lordemex.activity.TradingWebActivity;
import com.zalnodex.lordemex.storage.PriceFormatter;
import com.zalnodex.lordemex.helper.StringUtil;

public class PurchaseCompleteDialogFragment extends BaseDialogFragment implements View.OnClickListener {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // requestFeature below must run before setContentView; the transparent background leaves
        // only the layout's drawing visible.
        Dialog dialog = new Dialog(getHostActivity());
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialog.setContentView(R.layout.purchase_complete_guide);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(false);

        // 購入ボタン
        View startPurchaseButton = dialog.findViewById(R.id.start_transaction_button);
        startPurchaseButton.setOnClickListener(this);

        // 下線テキスト
        TextView toStoreButton = (TextView) dialog.findViewById(R.id.purchase_to_store_ul);
        // Html.fromHtml turns the markup in the string resource into styled text.
        toStoreButton.setText(Html.fromHtml(getAppResources().getString(R.string.purchase_to_store_ul)));
        toStoreButton.setOnClickListener(this);

        // シェアボタン
        TextView shareButton = (TextView) dialog.findViewById(R.id.share_button);
        shareButton.setOnClickListener(this);

        return dialog;
    }

    @Override
    public void onClick(View view) {
        switch(view.getId()) {
        case R.id.start_transaction_button:// 購入
            Intent intent = new Intent(getHostActivity(), TradingWebActivity.class);
            // The host's "id" extra is passed on under the key "item_id"; it is null when absent.
            intent.putExtra("item_id", getHostActivity().getIntent().getStringExtra("id"));
            startActivity(intent);
            // The activity is started before the guide is dismissed.
            dismiss();
            break;
        case R.id.purchase_to_store_ul:
            dismiss();
            break;
        case R.id.share_button:// シェア
            String name = getHostActivity().getIntent().getStringExtra("name");
            // The name is cut to 20 characters; a missing "price" extra is formatted as 0, and a
            // missing "id" puts "null" at the end of the link.
            name = StringUtil.truncate(name, 20);
            int price = getHostActivity().getIntent().getIntExtra("price", 0);
            PriceFormatter priceFormat = PriceFormatter.getInstance();
            String priceStr = priceFormat.format(price);
            String itemUrl = "http://item.shop.example/gl/" + getHostActivity().getIntent().getStringExtra("id");
            // The purchase share string takes name, formatted price and item link, in that order.
            String shareMessage = getString(R.string.message_lordemex_item_purchase_share, name, priceStr, itemUrl);

            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
            startActivity(shareIntent);
            break;
        default:
            break;
        }
    }
}
