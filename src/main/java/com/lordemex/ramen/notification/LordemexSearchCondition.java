/*
 * Turns a search condition from a push payload into SearchCriteria. parseJson fills the snake_case
 * fields with Gson, then convertToSearchCriteria copies only the filters that are set into a
 * builder.
 */
package com.lordemex.ramen.notification;

import com.google.gson.Gson;
import com.lordemex.ramen.data.api.proto.Brand;
import com.lordemex.ramen.data.api.proto.SearchCriteria;

import java.util.Collections;

public final class LordemexSearchCondition {

    private String id;
    private String keyword;
    private int price_max;
    private int price_min;
    private int sort;
    private SearchItem shipping_payer;
    private SearchItem item_category;
    private SearchItem item_size;
    private SearchItem item_condition;
    private Brand item_brand;

    static LordemexSearchCondition parseJson(Gson gson, String json) {
        return gson.fromJson(json, LordemexSearchCondition.class);
    }

    /**
     * Each filter that is present becomes a one-element id list. The SearchItem ids are strings
     * and go through Integer.valueOf, so a non-numeric id throws NumberFormatException.
     */
    SearchCriteria convertToSearchCriteria() {
        SearchCriteria.Builder builder = new SearchCriteria.Builder();

        if (keyword != null && keyword.length() > 0) {
            builder.keyword(keyword);
        }

        if (item_category != null) {
            builder.categoryId(Collections.singletonList(Integer.valueOf(item_category.getId())));
        }

        if (item_size != null) {
            builder.sizeId(Collections.singletonList(Integer.valueOf(item_size.getId())));
        }

        if (item_brand != null) {
            builder.brandId(Collections.singletonList(item_brand.getId()));
        }

        if (item_condition != null) {
            builder.conditionId(Collections.singletonList(Integer.valueOf(item_condition.getId())));
        }

        if (shipping_payer != null) {
            builder.shippingPayerId(Collections.singletonList(Integer.valueOf(shipping_payer.getId())));
        }

        // Prices use 0 for not set, which is also what an absent JSON key leaves in an int field.
        // For example, price_min 300 with no price_max sets only minPrice(300).
        if (price_max != 0) {
            builder.maxPrice(price_max);
        }

        if (price_min != 0) {
            builder.minPrice(price_min);
        }

        // A DEFAULT sort is replaced by NEWEST before it is set on the builder.
        SearchCriteria.Sort sort = SearchCriteria.Sort.fromValue(this.sort);

        if (sort.name().equals("") || sort == SearchCriteria.Sort.DEFAULT) {
            sort = SearchCriteria.Sort.NEWEST;
        }

        builder.sort(sort);

        return builder.build();
    }
}
