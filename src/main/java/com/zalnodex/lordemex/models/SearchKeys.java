/*
 * Holds one set of item search conditions, turns it into request parameters and a display title,
 * and keeps a list of saved searches in preferences as a JSON array of strings. Each saved entry
 * is the toString() form, a JSON object of the @key fields with unset values left out. That same
 * string is the identity used when checking, adding or removing a saved search. Zero ids and empty
 * strings mean "no condition" throughout, so they are left out of parameters, titles and saved
 * strings alike. Saved strings are turned back into objects by reflection in
 * convertListFromLocalStorage.
 */
package com.zalnodex.lordemex.models;

import com.zalnodex.lordemex.R;
import com.zalnodex.lordemex.ThisApplication;
import com.zalnodex.lordemex.annotation.key;
import com.zalnodex.lordemex.helper.JsonUtil;
import com.zalnodex.lordemex.helper.PrefUtil;
import com.zalnodex.lordemex.helper.ReflectUtil;
import com.zalnodex.lordemex.helper.StringUtil;
import com.zalnodex.lordemex.storage.PriceFormatter;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchKeys implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * Label for "all", read from a string resource once when the class is first loaded; toString
     * drops any field equal to it.
     */
    public static final String OVERALL_NAME = ThisApplication.getInstance().getString(
            R.string.custom_all);
    /**
     * Zero marks an id or price as unset; addIntParams and toString both leave zero values out.
     */
    public static final int OVERALL_ID = 0;
    /**
     * Status value covering every sale state; toString treats it like an unset value and leaves it
     * out.
     */
    public static final String OVERALL_SALE_STATUS = "on_sale,trading,sold_out";

    public String id;
    /**
     * keywords
     */
    @key
    public String keyword = "";

    /**
     * category id
     */
    @key
    public int categoryId = OVERALL_ID;

    /**
     * brand id
     */
    @key
    public int brandId = OVERALL_ID;

    /**
     * size id
     */
    @key
    public int sizeId = OVERALL_ID;

    /**
     * min price
     */
    @key
    public int minPrice = OVERALL_ID;

    /**
     * max price
     */
    @key
    public int maxPrice = OVERALL_ID;

    /**
     * condition id
     */
    @key
    public int itemConditionId = OVERALL_ID;

    /**
     * shippingPayer id
     */
    @key
    public int shippingPayerId = OVERALL_ID;

    /**
     * sale status name
     */
    @key
    public String saleStatusName = "";

    /**
     * sale status
     */
    @key
    public String saleStatus = "";

    public int page = 0;

    @key
    public String categoryName;

    @key
    public String brandName;

    @key
    public String sizeName;

    @key
    public String itemConditionName;

    @key
    public String shippingPayerName;

    /**
     * Search requests use exactly the same parameters as saving.
     */
    public JSONObject getSearchParameter() {
        return getSaveParameter();
    }

    /**
     * Each field is added only when set, so a fresh instance yields an empty object.
     */
    public JSONObject getSaveParameter() {
        JSONObject params = new JSONObject();
        addStringParams(params, "keyword", keyword);
        addIntParams(params, "category_id", categoryId);
        addIntParams(params, "brand_id", brandId);
        addIntParams(params, "size_id", sizeId);
        addIntParams(params, "price_min", minPrice);
        addIntParams(params, "price_max", maxPrice);
        addIntParams(params, "item_condition_id", itemConditionId);
        addIntParams(params, "shipping_payer_id", shippingPayerId);
        addStringParams(params, "status", saleStatus);
        if (page > 0) {
            JsonUtil.put(params, "page", page);
        }
        return params;
    }

    /**
     * Example: minPrice 1000 and maxPrice 0 give the formatted 1000 followed by the separator with
     * nothing after it; both zero give an empty string, so getTitle skips the price.
     */
    private String priceName() {
        String priceName = "";
        if (minPrice != OVERALL_ID || maxPrice != OVERALL_ID) {
            PriceFormatter pf = PriceFormatter.getInstance();
            if (minPrice > 0) {
                priceName += pf.format(minPrice);
            }
            priceName += "\u301c";
            if (maxPrice > 0) {
                priceName += pf.format(maxPrice);
            }
        }
        return priceName;
    }

    /**
     * Joins the set conditions in list order with commas. Only the keyword position is kept even
     * when it equals the all-label; any later condition equal to it is skipped. Example: keyword
     * "bag", categoryName equal to the all-label and brandName "X" build "bag,X,", which the
     * trailing-comma cut turns into "bag,X".
     */
    public String getTitle() {
        String titleName = "";
        List<String> conditions = Arrays.asList(new String[] {
                keyword, categoryName, brandName, sizeName, priceName(), itemConditionName,
                shippingPayerName, saleStatusName
            });
        int count = 0;
        for (String condition : conditions) {
            if (!StringUtil.isEmpty(condition)) {
                if (count != 0) {
                    if (!ThisApplication.getAllLabel().equals(condition)) {
                        titleName += condition + ",";
                    }
                } else {
                    titleName += condition + ",";
                }
            }
            count++;
        }
        // Cuts the trailing comma; every added condition is non-empty, so a non-empty title here
        // is at least two characters long.
        int size = titleName.length();
        if (size > 1) {
            size = size - 1;
            titleName = titleName.substring(0, size);
        }
        return titleName;
    }

    /**
     * Names shorter than max come back unchanged; otherwise the first max-1 characters plus an
     * ellipsis are returned, so the result is max characters long. Example: "abcdef" with max 4
     * gives "abc…". Null or empty gives an empty string.
     */
    public static String getAbbreviatedName(String name, int max) {
        String strResult;
        if (!StringUtil.isEmpty(name)) {
            if (name.length() < max) {
                strResult = name;
            } else {
                strResult = name.substring(0, max - 1) + "\u2026";
            }
        } else {
            strResult = "";
        }
        return strResult;
    }

    /**
     * Skips null or empty values so the key is absent rather than blank.
     */
    public void addStringParams(JSONObject params, String paramName, String value) {
        if (!StringUtil.isEmpty(value)) {
            JsonUtil.put(params, paramName, value);
        }
    }

    /**
     * Adds an integer parameter unless it is zero.
     */
    public void addIntParams(JSONObject params, String paramName, int value) {
        if (value != 0) {
            JsonUtil.put(params, paramName, value);
        }
    }

    /**
     * Looks up the display name for a status value in the raw sale_state JSON array; an entry
     * counts only when its status matches and its name is non-empty. With no match, including a
     * null or unknown value, the all-label is returned.
     */
    public static String getStatusNameForStatus(String selectedValue) {

        JSONArray array = JsonUtil.loadRawJsonArray(R.raw.sale_state);
        int length = array.length();
        for (int i = 0; i < length; i++) {
            JSONObject obj = array.optJSONObject(i);
            if (obj != null) {
                String status = obj.optString("status");
                if (!StringUtil.isEmpty(status) && status.equals(selectedValue)) {
                    String name = obj.optString("name");
                    if (!StringUtil.isEmpty(name)) {
                        return name;
                    }
                }
            }
        }
        return ThisApplication.getAllLabel();
    }

    /**
     * Builds keys from one saved-search object from the server. Category, brand, size, condition
     * and shipping payer come as nested objects with id and name, and keep their defaults when the
     * nested object is absent. Keyword and status keep their defaults when empty; the status name
     * is looked up locally.
     */
    public static SearchKeys parseSaveList(JSONObject obj) {
        SearchKeys keys = new SearchKeys();

        keys.id = JsonUtil.getString(obj, "id");

        String keyword = JsonUtil.getString(obj, "keyword");
        if (!StringUtil.isEmpty(keyword)) {
            keys.keyword = keyword;
        }

        JSONObject itemCategory = obj.optJSONObject("item_category");
        if (itemCategory != null) {
            keys.categoryId = JsonUtil.getInt(itemCategory, "id");
            keys.categoryName = JsonUtil.getString(itemCategory, "name");
        }

        JSONObject itemBrand = obj.optJSONObject("item_brand");
        if (itemBrand != null) {
            keys.brandId = JsonUtil.getInt(itemBrand, "id");
            keys.brandName = JsonUtil.getString(itemBrand, "name");
        }

        JSONObject itemSize = obj.optJSONObject("item_size");
        if (itemSize != null) {
            keys.sizeId = JsonUtil.getInt(itemSize, "id");
            keys.sizeName = JsonUtil.getString(itemSize, "name");
        }

        // Prices are read straight from the top level, not from a nested object.
        keys.maxPrice = JsonUtil.getInt(obj, "price_max");

        keys.minPrice = JsonUtil.getInt(obj, "price_min");

        JSONObject itemCondition = obj.optJSONObject("item_condition");
        if (itemCondition != null) {
            keys.itemConditionId = JsonUtil.getInt(itemCondition, "id");
            keys.itemConditionName = JsonUtil.getString(itemCondition, "name");
        }

        JSONObject shippingPayer = obj.optJSONObject("shipping_payer");
        if (shippingPayer != null) {
            keys.shippingPayerId = JsonUtil.getInt(shippingPayer, "id");
            keys.shippingPayerName = JsonUtil.getString(shippingPayer, "name");
        }

        String status = JsonUtil.getString(obj, "status");
        if (!StringUtil.isEmpty(status)) {
            keys.saleStatus = status;
            keys.saleStatusName = getStatusNameForStatus(keys.saleStatus);
        }

        return keys;
    }

    /**
     * Parses the server list and replaces the whole stored list with the toString forms of its
     * entries. Non-object entries are skipped; a null array yields an empty list and stores an
     * empty array.
     */
    public static List<SearchKeys> asListAndSaveToLocalStorage(JSONArray array) {

        List<SearchKeys> searchList = new ArrayList<SearchKeys>();
        JSONArray allJsonSearch = new JSONArray();
        if (array != null) {
            int length = array.length();
            for (int i = 0; i < length; i++) {
                JSONObject obj = array.optJSONObject(i);
                if (obj != null) {
                    SearchKeys key = parseSaveList(obj);
                    searchList.add(key);
                    allJsonSearch.put(key.toString());
                }
            }
        }
        if (allJsonSearch != null) {
            PrefUtil.putString("pref_all_search", allJsonSearch.toString());
        }

        return searchList;
    }

    /**
     * Returns -1 when the keys are usable, otherwise the string resource id of the error. A search
     * with no title (no condition set) fails first; the price check only applies when a maximum is
     * set. Example: min 5000 with max 3000 fails, min 5000 with max 0 passes.
     */
    public int validationKeys() {
        int stringId = -1;
        if (StringUtil.isEmpty(getTitle())) {
            stringId = R.string.vdt_without_condition;
        } else if (maxPrice != OVERALL_ID && minPrice > maxPrice) {
            stringId = R.string.vdt_price_not_correct;
        }
        return stringId;
    }

    /**
     * Returns null when the stored string does not parse as a JSON array; isShowSaveButton,
     * addSaveSearch and convertListFromLocalStorage check for that.
     */
    public static JSONArray getAllSearchArray() {
        String jsonArrayString = PrefUtil.getString("pref_all_search");
        JSONArray array = null;
        try {
            array = new JSONArray(jsonArrayString);
        } catch (JSONException e) {

        }
        return array;
    }

    /**
     * The save button shows unless an equal toString form is already stored; with no parsable
     * stored list it shows.
     */
    public boolean isShowSaveButton() {
        boolean result = true;
        JSONArray keysArray = getAllSearchArray();
        if (keysArray != null) {
            int length = keysArray.length();
            for (int i = 0; i < length; i++) {
                String saved = keysArray.optString(i);
                if (saved.equals(toString())) {
                    result = false;
                    break;
                }
            }
        }
        return result;
    }

    /**
     * Appends this search's string to the stored list and writes it back; nothing is written when
     * the stored list does not parse.
     */
    public void addSaveSearch() {
        JSONArray array = SearchKeys.getAllSearchArray();
        if (SearchKeys.getAllSearchArray() != null) {
            array.put(toString());
            PrefUtil.putString("pref_all_search", array.toString());
        }
    }

    /**
     * Removes the first stored entry equal to this search's string and writes the shortened list
     * back; nothing is written when no entry matches.
     */
    public void deleteSaveSearch() {
        JSONArray array = SearchKeys.getAllSearchArray();
        int length = array.length();
        for (int i = 0; i < length; i++) {
            String saved = array.optString(i);
            if (toString().equals(saved)) {
                array = JsonUtil.remove(i, array);
                PrefUtil.putString("pref_all_search", array.toString());
                break;
            }
        }
    }

    @Override
    public String toString() {
        String zero = String.valueOf(OVERALL_ID);
        JSONObject saveObj = new JSONObject();
        for (Field field : this.getClass().getDeclaredFields()) {
            if (field.isAnnotationPresent(key.class)) {
                String name = field.getName();
                Object obj = ReflectUtil.getFieldValue(field, this);
                if (obj != null) {
                    String value = String.valueOf(obj);
                    if (!StringUtil.isEmpty(value) && !zero.equals(value)
                            && !OVERALL_SALE_STATUS.equals(value) && !OVERALL_NAME.equals(value)) {
                        JsonUtil.put(saveObj, name, obj);
                    }
                }
            }
        }
        return saveObj.toString();
    }

    /**
     * Rebuilds each stored string into a SearchKeys by reflection; entries that are not JSON
     * objects are skipped, and an unparsable stored list yields an empty list.
     */
    public static List<SearchKeys> convertListFromLocalStorage() {
        List<SearchKeys> list = new ArrayList<SearchKeys>();
        JSONArray array = SearchKeys.getAllSearchArray();
        if (array != null) {
            int length = array.length();
            for (int i = 0; i < length; i++) {
                try {
                    JSONObject object = new JSONObject(array.getString(i));

                    SearchKeys key = (SearchKeys)ReflectUtil.fromJson(object, SearchKeys.class);
                    list.add(key);
                } catch (JSONException e) {

                }
            }
        }
        return list;
    }
}
