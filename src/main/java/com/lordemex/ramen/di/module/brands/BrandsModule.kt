package com.lordemex.ramen.di.module.brands

/**
 * The brands pages' part of the Dagger-era graph. It adds nothing of its own: their fluxes are
 * Koin factories (di.HomeModule), a new one for each page the injector fills.
 */
class BrandsModule
