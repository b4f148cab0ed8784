/*
 * Holds app-wide data in static fields shared by all callers. currentUser starts as an empty
 * UserDetail rather than null, so its getters can be called before login fills it. Both getters
 * build a fresh response object and return its list instead of reading the stored fields.
 */
package com.pelraro.iquesalon.constents;

import com.pelraro.iquesalon.object.List;
import com.pelraro.iquesalon.object.SalonExpertsResponse;
import com.pelraro.iquesalon.object.SalonServices;
import com.pelraro.iquesalon.object.SalonServicesResponse;
import com.pelraro.iquesalon.object.SalonsListResponse;
import com.pelraro.iquesalon.object.ShopListResponse;
import com.pelraro.iquesalon.object.UserDetail;
import com.pelraro.iquesalon.object.UserQueueResponse;

import java.util.ArrayList;

public class Cache {

    public static ShopListResponse shopListResponse;
    public static UserQueueResponse userQueueResponse;
    public static UserDetail currentUser = new UserDetail();
    private static SalonsListResponse salonsResponse;
    private static SalonServicesResponse salonServicesResponse;
    private static SalonExpertsResponse salonExpertsResponse;

    public static ArrayList<List> getSalonsList() {
        return new SalonsListResponse().getList();
    }


    public static ArrayList<SalonServices> getSalonServices(int salonId) {
        return new SalonServicesResponse().getData();
    }


    /**
     * An instance field, not static, so each Cache object has its own copy starting at false.
     */
    public boolean flag = false;
}
