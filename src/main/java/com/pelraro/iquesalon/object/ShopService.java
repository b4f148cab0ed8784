package com.pelraro.iquesalon.object;

/**
 * A row of a shop's "shop_service" list; the app reads none of its values.
 */
public class ShopService {
}
