package com.zalnodex.lordemex.util;

import com.zalnodex.lordemex.models.Brand;

import java.util.List;

/** Told the brands a BrandSearchTask found. */
public interface BrandSearchListener {

    void onBrandsLoaded(List<Brand> brands);
}
