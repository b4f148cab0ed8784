/*
 * Groups the shop, queue, appointment and about-app calls. Each public call builds a URL, plus a
 * parameter map for POSTs, and sends it through GetDataFromServerVolley; the callback parses the
 * body with Gson into a response type. Each callback swaps a failed, empty or unparseable reply
 * for a blank object with an error code ("3" when isError is set, otherwise "1"), so listeners
 * never get null. Listeners sit in static fields, one per response kind, and are read when the
 * reply arrives, so the matching setter must run first. setDefaultShop, autoJoinQue and groupJoin
 * share one listener.
 */
package com.pelraro.iquesalon.handler;

import android.content.ContentValues;
import android.content.Context;

import com.pelraro.iquesalon.listener.AboutAppResponseListener;
import com.pelraro.iquesalon.listener.BookedAppointmentListener;
import com.pelraro.iquesalon.listener.DefaultShopResponseListener;
import com.pelraro.iquesalon.listener.DetailShopResponseListener;
import com.pelraro.iquesalon.listener.QueueResponseListener;
import com.pelraro.iquesalon.listener.SalonListResponseListener;
import com.pelraro.iquesalon.listener.ServerResponseListener;
import com.pelraro.iquesalon.listener.ShopListResponseListener;
import com.pelraro.iquesalon.object.AboutAppResponse;
import com.pelraro.iquesalon.object.BookedAppointmentResponse;
import com.pelraro.iquesalon.object.DefaultShopResponse;
import com.pelraro.iquesalon.object.DetailShopResponse;
import com.pelraro.iquesalon.object.SalonsListResponse;
import com.pelraro.iquesalon.object.ShopListResponse;
import com.pelraro.iquesalon.object.UserQueueResponse;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.gson.Gson;

public class SalonListHandler {

    /**
     * One static listener per response type. Each is read at reply time, so replacing one
     * redirects every pending reply of that kind, and calling a method before its setter leaves
     * the callback with no listener to notify.
     */
    private static SalonListResponseListener salonListResponseListener;
    private static ShopListResponseListener shopListResponseListener;
    private static QueueResponseListener queueResponseListener;
    private static AboutAppResponseListener aboutAppResponseListener;
    private static DefaultShopResponseListener defaultShopResponseListener;
    private static DetailShopResponseListener detailShopResponseListener;
    private static BookedAppointmentListener bookedAppointmentListener;

    /**
     * Requests the full shop list with a GET and no parameters; the reply goes to
     * salonListResponseListener as a SalonsListResponse.
     */
    public static void getSalonList(Context context) {

        ContentValues params = new ContentValues();
        String url = "http://bookings.example/api/shoplist.php?device=andriod";

        new GetDataFromServerVolley(context, url, params, Request.Method.GET, new ServerResponseListener() {
            @Override
            public void onResponse(boolean isTimeOut, boolean isError, String msg, String response, VolleyError volleyError) {
                SalonsListResponse salonListResponse = null;

                if (isTimeOut || isError) {
                    salonListResponse = null;
                } else {
                    // No error field is checked. An exception leaves the variable null because
                    // fromJson never returned, so the fallback below still applies.
                    try {
                        Gson gson = new Gson();
                        salonListResponse = gson.fromJson(response, SalonsListResponse.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (salonListResponse == null) {
                    salonListResponse = new SalonsListResponse();
                    // A timeout without isError is given "1", the same code as an unparseable
                    // body.
                    if (isError) {
                        salonListResponse.setError("3");
                    } else {
                        salonListResponse.setError("1");
                    }
                }
                salonListResponseListener.onResponse(salonListResponse);
            }
        });
    }


    /**
     * Looks up a user's default shop by id. The reply is parsed as a ShopListResponse and
     * delivered to shopListResponseListener, not to defaultShopResponseListener.
     */
    public static void getDefaultShop(Context context, String id) {

        ContentValues params = new ContentValues();
        // The id is appended as is, so it must already be safe to place in a query string.
        String url = "http://bookings.example/api/default_shop.php?user_id=" + id + "&&device=andriod";

        new GetDataFromServerVolley(context, url, params, Request.Method.GET, new ServerResponseListener() {
            @Override
            public void onResponse(boolean isTimeOut, boolean isError, String msg, String response, VolleyError volleyError) {
                ShopListResponse defaultShopResponse = null;

                if (isTimeOut || isError) {
                    defaultShopResponse = null;
                } else {
                    try {
                        Gson gson = new Gson();
                        defaultShopResponse = gson.fromJson(response, ShopListResponse.class);
                        // A body without an error field throws on this call, and the catch resets
                        // the variable so that the fallback supplies "1".
                        if (defaultShopResponse.getError().equals("1")) {
                            defaultShopResponse.setError("1");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        defaultShopResponse = null;
                    }
                }
                if (defaultShopResponse == null) {
                    defaultShopResponse = new ShopListResponse();
                    if (isError) {
                        defaultShopResponse.setError("3");
                    } else {
                        defaultShopResponse.setError("1");
                    }
                }
                shopListResponseListener.onResponse(defaultShopResponse);
            }
        });
    }


    /**
     * Makes the given shop the user's default. Both ids travel in the query string, and the
     * DefaultShopResponse goes to defaultShopResponseListener.
     */
    public static void setDefaultShop(Context context, String user_id, String shop_id) {

        ContentValues params = new ContentValues();
        String url = "http://bookings.example/api/select_defaultshop.php?shop_id=" + shop_id + "&&user_id=" + user_id + "&&device=andriod";

        new GetDataFromServerVolley(context, url, params, Request.Method.GET, new ServerResponseListener() {
            @Override
            public void onResponse(boolean isTimeOut, boolean isError, String msg, String response, VolleyError volleyError) {
                DefaultShopResponse defaultShopResponse = null;

                if (isTimeOut || isError) {
                    defaultShopResponse = null;
                } else {
                    try {
                        Gson gson = new Gson();
                        defaultShopResponse = gson.fromJson(response, DefaultShopResponse.class);
                        if (defaultShopResponse.getError().equals("1")) {
                            defaultShopResponse.setError("1");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        defaultShopResponse = null;
                    }
                }
                if (defaultShopResponse == null) {
                    defaultShopResponse = new DefaultShopResponse();
                    if (isError) {
                        defaultShopResponse.setError("3");
                    } else {
                        defaultShopResponse.setError("1");
                    }
                }
                defaultShopResponseListener.onResponse(defaultShopResponse);
            }
        });
    }


    /**
     * Fetches one shop's details by id and delivers a DetailShopResponse to
     * detailShopResponseListener, using the same fallback codes.
     */
    public static void getShopDetail(Context context, String shop_id) {

        ContentValues params = new ContentValues();
        String url = "http://bookings.example/api/shop_detail.php?shop_id=" + shop_id + "&&device=andriod";

        new GetDataFromServerVolley(context, url, params, Request.Method.GET, new ServerResponseListener() {
            @Override
            public void onResponse(boolean isTimeOut, boolean isError, String msg, String response, VolleyError volleyError) {
                DetailShopResponse detailShopResponse = null;

                if (isTimeOut || isError) {
                    detailShopResponse = null;
                } else {
                    try {
                        Gson gson = new Gson();
                        detailShopResponse = gson.fromJson(response, DetailShopResponse.class);
                        if (detailShopResponse.getError().equals("1")) {
                            detailShopResponse.setError("1");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        detailShopResponse = null;
                    }
                }
                if (detailShopResponse == null) {
                    detailShopResponse = new DetailShopResponse();
                    if (isError) {
                        detailShopResponse.setError("3");
                    } else {
                        detailShopResponse.setError("1");
                    }
                }
                detailShopResponseListener.onResponse(detailShopResponse);
            }
        });
    }
    /**
     * Requests a shop's appointments for the current day. shop_id rides in the URL, while the
     * device flag goes in the POST parameters.
     */
    public static void getBookedAppointmentsFromShop(Context context, String shop_id) {

        ContentValues params = new ContentValues();
        params.put("device","android");
        String url = "http://bookings.example/api/today_appointment.php?shop_id=" + shop_id;

        new GetDataFromServerVolley(context, url, params, Request.Method.POST, new ServerResponseListener() {
            @Override
            public void onResponse(boolean isTimeOut, boolean isError, String msg, String response, VolleyError volleyError) {
                BookedAppointmentResponse  bookedAppointmentResponse = null;

                if (isTimeOut || isError) {
                    bookedAppointmentResponse = null;
                } else {
                    // Like getSalonList, this parse has no error check, so only a null result or
                    // an exception reaches the fallback.
                    try {
                        Gson gson = new Gson();
                        bookedAppointmentResponse = gson.fromJson(response, BookedAppointmentResponse.class);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (bookedAppointmentResponse == null) {
                    bookedAppointmentResponse = new BookedAppointmentResponse();
                    if (isError) {
                        bookedAppointmentResponse.setError("3");
                    } else {
                        bookedAppointmentResponse.setError("1");
                    }
                }
                bookedAppointmentListener.onResponse(bookedAppointmentResponse);
            }
        });
    }


    /**
     * Joins a customer to a shop's queue for a barber and a service, with all four ids in the
     * query string. The reply is read as a DefaultShopResponse and shares
     * defaultShopResponseListener with setDefaultShop and groupJoin.
     */
    public static void autoJoinQue(Context context, String cust_id, String barber_id, String shop_Id, String serv_id) {
        String url;
        ContentValues params = new ContentValues();
        url = "http://bookings.example/public/api/join_queue_api?customer_id="+ cust_id +"&&shop_id="+shop_Id+"&&barber_id=" +barber_id+"&&servics_id="+serv_id+"&&device=andriod";


        new GetDataFromServerVolley(context, url, params, Request.Method.GET, new ServerResponseListener() {
            @Override
            public void onResponse(boolean isTimeOut, boolean isError, String msg, String response, VolleyError volleyError) {
                DefaultShopResponse defaultShopResponse = null;

                if (isTimeOut || isError) {
                    defaultShopResponse = null;
                } else {
                    try {
                        Gson gson = new Gson();
                        defaultShopResponse = gson.fromJson(response, DefaultShopResponse.class);
                        if (defaultShopResponse.getError().equals("1")) {
                            defaultShopResponse.setError("1");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        defaultShopResponse = null;
                    }
                }
                if (defaultShopResponse == null) {
                    defaultShopResponse = new DefaultShopResponse();
                    if (isError) {
                        defaultShopResponse.setError("3");
                    } else {
                        defaultShopResponse.setError("1");
                    }
                }
                defaultShopResponseListener.onResponse(defaultShopResponse);
            }
        });
    }

    /**
     * Checks whether a user has a queue entry on a date, against the /public/api path. It delivers
     * to this class's own queueResponseListener, separate from QueueHandler's.
     */
    public static void Queue(Context context, int user_id, String date) {
        String url;
        ContentValues params = new ContentValues();
        url = "http://bookings.example/public/api/exist/queue?user_id="+ user_id +"&&date="+date+"&&device=andriod";


        new GetDataFromServerVolley(context, url, params, Request.Method.GET, new ServerResponseListener() {
            @Override
            public void onResponse(boolean isTimeOut, boolean isError, String msg, String response, VolleyError volleyError) {
                UserQueueResponse queueResponse = null;

                if (isTimeOut || isError) {
                    queueResponse = null;
                } else {
                    try {
                        Gson gson = new Gson();
                        queueResponse = gson.fromJson(response, UserQueueResponse.class);
                        if (queueResponse.getError().equals("1")) {
                            queueResponse.setError("1");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        queueResponse = null;
                    }
                }
                if (queueResponse == null) {
                    queueResponse = new UserQueueResponse();
                    if (isError) {
                        queueResponse.setError("3");
                    } else {
                        queueResponse.setError("1");
                    }
                }
                queueResponseListener.onResponse(queueResponse);
            }
        });
    }


    /**
     * Fetches the about-app content with a plain GET and delivers an AboutAppResponse to
     * aboutAppResponseListener.
     */
    public static void AboutApp(Context context) {
        String url;
        ContentValues params = new ContentValues();
        url = "http://bookings.example/public/api/about_app?device=andriod";


        new GetDataFromServerVolley(context, url, params, Request.Method.GET, new ServerResponseListener() {
            @Override
            public void onResponse(boolean isTimeOut, boolean isError, String msg, String response, VolleyError volleyError) {
                AboutAppResponse aboutAppResponse = null;

                if (isTimeOut || isError) {
                    aboutAppResponse = null;
                } else {
                    try {
                        Gson gson = new Gson();
                        aboutAppResponse = gson.fromJson(response, AboutAppResponse.class);
                        // Unlike the other callbacks, this one compares against "0". Either way, a
                        // missing error field throws here and falls back to "1".
                        if (aboutAppResponse.getError().equals("0")) {
                            aboutAppResponse.setError("0");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        aboutAppResponse = null;
                    }
                }
                if (aboutAppResponse== null){
                    aboutAppResponse = new AboutAppResponse();
                    if (isError) {
                        aboutAppResponse.setError("3");
                    } else {
                        aboutAppResponse.setError("1");
                    }
                }
                aboutAppResponseListener.onResponse(aboutAppResponse);
            }
        });
    }



    /**
     * Posts a group queue join for a barber, shop and services. user_id and parent_id are compared
     * against "0", so both must be non-null.
     */
    public static void groupJoin(Context context, String barber_id, String shop_id, String servises_id, String prefix, String user_id, String parent_id) {
        String url;
        ContentValues params = new ContentValues();
        // This URL has no query string; every value, including device, goes in the POST
        // parameters.
        url = "http://bookings.example/public/api/group-join";
        params.put("device", "android");
        params.put("barber_id", barber_id);
        params.put("shop_id", shop_id);
        params.put("services_id", servises_id);
        // A user_id of "0" leaves auth_user out of the form entirely.
        if (!user_id.equals("0")) {
            params.put("auth_user", user_id);
        }

        // parent_id and prefix are sent together or not at all; with parent_id "0", the prefix is
        // dropped even if it is non-empty.
        if (!parent_id.equals("0")) {
            params.put("parent_id", parent_id);
            params.put("customer_prefix", prefix);
        }
        new GetDataFromServerVolley(context, url, params, Request.Method.POST, new ServerResponseListener() {
            @Override
            public void onResponse(boolean isTimeOut, boolean isError, String msg, String response, VolleyError volleyError) {
                DefaultShopResponse groupResponse = null;
                if (isTimeOut || isError) {
                    groupResponse = null;
                } else {
                    try {
                        Gson gson = new Gson();
                        groupResponse = gson.fromJson(response, DefaultShopResponse.class);
                        // This reply uses the errorB field. Both "1" and "2" collapse to "1", so a
                        // body with errorB "2" reaches the listener as "1" and the two cannot be
                        // told apart.
                        if (groupResponse.getErrorB().equals("1") || groupResponse.getErrorB().equals("2")) {
                            groupResponse.setErrorB("1");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        groupResponse = null;
                    }
                }
                // The fallback writes errorB rather than the error field that the other
                // DefaultShopResponse callers set.
                if (groupResponse == null) {
                    groupResponse = new DefaultShopResponse();
                    if (isError) {
                        groupResponse.setErrorB("3");
                    } else {
                        groupResponse.setErrorB("1");
                    }
                }
                // Delivered to the same listener as setDefaultShop and autoJoinQue, so that
                // listener has to check errorB to judge a group-join reply.
                defaultShopResponseListener.onResponse(groupResponse);
            }
        });
    }

    /**
     * Each setter only replaces the stored reference; passing null clears it for every later
     * reply.
     */
    public static void setSalonListResponseListener(SalonListResponseListener salonListResponseListener) {
        SalonListHandler.salonListResponseListener = salonListResponseListener;
    }

    public static void setShopListResponseListener(ShopListResponseListener shopListResponseListener) {
        SalonListHandler.shopListResponseListener = shopListResponseListener;
    }

    public static void setQueueResponseListener(QueueResponseListener queueResponseListener) {
        SalonListHandler.queueResponseListener = queueResponseListener;
    }

    public static void setAboutAppResponseListener(AboutAppResponseListener aboutAppResponseListener){
        SalonListHandler.aboutAppResponseListener = aboutAppResponseListener;
}

    public static void setDefaultShopResponseListener(DefaultShopResponseListener defaultShopResponseListener) {
        SalonListHandler.defaultShopResponseListener = defaultShopResponseListener;
    }

    public static void setDetailShopResponseListener(DetailShopResponseListener detailShopResponseListener) {
        SalonListHandler.detailShopResponseListener = detailShopResponseListener;
    }

    /**
     * The only getter among the listener fields; it returns whatever was last set, or null before
     * any setter call.
     */
    public static BookedAppointmentListener getBookedAppointmentListener() {
        return bookedAppointmentListener;
    }

    public static void setBookedAppointmentListener(BookedAppointmentListener bookedAppointmentListener) {
        SalonListHandler.bookedAppointmentListener = bookedAppointmentListener;
    }
}
