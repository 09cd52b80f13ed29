/*
 * Shows the "Banks" config as a picker that returns one bank to the caller. buildItems flattens
 * the main_banks and initials arrays into one list of JSON rows, each marked with is_section,
 * placed under two header rows, and this list fills mainList. A tapped row that carries both name
 * and code is sent back as bank_name and bank_id. Any other row opens its datas array in subList
 * or subSubList while the flipper slides forward. The level field counts how far the flipper has
 * moved; both back paths step it down again and close the screen once it falls below 1.
 */
package com.zalnodex.lordemex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.zalnodex.lordemex.R;
import com.zalnodex.lordemex.adapter.JsonSectionAdapter;
import com.zalnodex.lordemex.cache.ConfigLoader;
import com.zalnodex.lordemex.ui.CustomeViewFlipper;
import com.zalnodex.lordemex.helper.JsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 銀行選択Activity
 */
public class BankListActivity extends BaseActivity implements OnItemClickListener {

    // 銀行
    private static final String MAIN_BANKS = "main_banks";
    // イニシャル
    private static final String ALL_BANKS = "initials";
    private ListView mainList;
    private ListView subList;
    private ListView subSubList;
    /**
     * Depth of the shown list, starting at 1 for mainList, then 2 for subList and 3 for
     * subSubList; onItemClick uses it to choose which list gets the next adapter.
     */
    private int level;
    private CustomeViewFlipper flipper;

    /**
     * Called when the activity is first created.
     *
     * @see android.app.Activity#onCreate(android.os.Bundle)
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_list);
        level = 1;

        bindViews();
        setItemListeners();

        // Only mainList gets its adapter here; the two deeper lists get theirs in onItemClick when
        // a group row is tapped.
        JsonSectionAdapter adapter = new JsonSectionAdapter(getApplicationContext(), buildItems());

        mainList.setAdapter(adapter);
    }

    /**
     * The result keeps this order: a header for major institutions, the main_banks rows, a header
     * for syllabary order, then the initials rows. With 2 main banks and 3 initials the list holds
     * 7 entries, with headers at positions 0 and 3.
     */
    private List<JSONObject> buildItems() {
        List<JSONObject> items = new ArrayList<>();
        // 主要な金融機関
        JSONArray mainBanks = getMainBanks();
        JSONObject section = new JSONObject();
        JsonUtil.put(section, "is_section", true);
        JsonUtil.put(section, "name", getString(R.string.major_financial_institutions));
        items.add(section);

        for (int i = 0; i < mainBanks.length(); i++) {
            JSONObject jObj = mainBanks.optJSONObject(i);
            if (jObj != null) {
                try {
                    // Marks the row as a normal entry, the opposite of the header rows; array
                    // elements that are not objects come back null from optJSONObject and are
                    // skipped by the check above.
                    jObj.putOpt("is_section", false);
                    items.add(jObj);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        JSONObject syllabarySection = new JSONObject();
        JsonUtil.put(syllabarySection, "is_section", true);
        JsonUtil.put(syllabarySection, "name", getString(R.string.order_of_japanese_syllabary));
        items.add(syllabarySection);

        // allbanks
        JSONArray allBank = getInitials();
        for (int i = 0; i < allBank.length(); i++) {
            JSONObject jObj = allBank.optJSONObject(i);
            if (jObj != null) {
                try {
                    // Same marking as for the main banks; put and putOpt behave alike for a
                    // non-null value.
                    jObj.put("is_section", false);
                    items.add(jObj);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        return items;
    }

    private void bindViews() {
        flipper = (CustomeViewFlipper) findViewById(R.id.flipper);
        mainList = (ListView) findViewById(R.id.main_list);
        subList = (ListView) findViewById(R.id.sub_list);
        subSubList = (ListView) findViewById(R.id.sub_sub_list);
    }

    private void setItemListeners() {
        mainList.setOnItemClickListener(this);
        subList.setOnItemClickListener(this);
        subSubList.setOnItemClickListener(this);
    }

    private JSONObject getBankData() {
        // getMainBanks and getInitials both read from the same "Banks" config object through this
        // call.
        return ConfigLoader.getConfig("Banks");
    }

    private JSONArray getMainBanks() {
        return getBankData().optJSONArray(MAIN_BANKS);
    }

    private JSONArray getInitials() {
        return getBankData().optJSONArray(ALL_BANKS);
    }

    /**
     * Creates an adapter for the given array.
     **/
    private BaseAdapter createAdapter(JSONArray array) {
        return new BankAdapter(this, array);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The row's JSON is read from the view tag, so a row whose view carries no tag is ignored;
        // BankAdapter sets the tag in getView.
        JSONObject obj = (JSONObject) view.getTag();
        if (obj != null) {
            // A row that lacks either name or code is a group, and its datas array becomes the
            // next list; only a row with both keys ends the picker.
            if ((!obj.has("name") || !obj.has("code"))) {
                JSONArray array = obj.optJSONArray("datas");
                if (array != null) {
                    // Level 1 fills subList and level 2 fills subSubList; at any other level no
                    // adapter is set.
                    switch (level) {
                        case 1:
                            subList.setAdapter(createAdapter(array));
                            break;
                        case 2:
                            subSubList.setAdapter(createAdapter(array));
                            break;
                    }
                }
                // The flipper advances and level rises even when datas is absent, so back has one
                // more step to undo afterwards.
                this.flipper.showNext();
                level++;
            } else {
                // 完成
                Intent backIntent = new Intent(this, SettingBankAccountActivity.class);
                backIntent.putExtra("bank_name", obj.optString("name"));
                backIntent.putExtra("bank_id", obj.optString("code"));
                // The intent names SettingBankAccountActivity, but setResult only passes its
                // extras back to whichever activity started this one for a result.
                setResult(RESULT_OK, backIntent);
                finish();
            }
        }
    }

    /**
     * Called when back button or home button is clicked.
     *
     * @see BaseActivity#onBackStep()
     */
    @Override
    protected void onBackRequested() {
        // Example: on subList (level 2), back drops level to 1 and shows mainList; pressed again,
        // level becomes 0, which is below 1, so the activity finishes.
        level--;
        if (level < 1) {
            finish();
        } else {
            this.flipper.showPrevious();
        }
    }

    @Override
    public void onBackPressed() {
        // Same stepping as onBackRequested, applied to the hardware back key; super is not called,
        // so back does not finish the screen at once.
        level--;
        if (level < 1) {
            finish();
        } else {
            this.flipper.showPrevious();
        }
    }

    /** Banks and their groups; each row's JSON is its tag. */
    static class BankAdapter extends android.widget.BaseAdapter {
        private final BankListActivity activity;
        private final JSONArray array;

        BankAdapter(BankListActivity activity, JSONArray array) {
            this.activity = activity;
            this.array = array;
        }

        public int getCount() {
            // A null array counts as zero rows.
            return array == null ? 0 : array.length();
        }

        public Object getItem(int position) {
            return array.optJSONObject(position);
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, android.view.ViewGroup parent) {
            // Reuses a recycled row view when the list offers one; otherwise it inflates the
            // platform's one-line text row.
            android.widget.TextView view = (android.widget.TextView) (convertView != null ? convertView
                    : android.view.LayoutInflater.from(activity).inflate(android.R.layout.simple_list_item_1, parent, false));
            JSONObject item = array.optJSONObject(position);
            view.setText(item.optString("name"));
            // onItemClick reads this tag back to decide whether to drill down or to return the
            // bank.
            view.setTag(item);
            return view;
        }
    }
}
