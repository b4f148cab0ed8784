/*
 * Shared constants for the app: server base URLs and endpoint paths that are appended to them,
 * preference keys, request parameter names grouped by feature in nested classes, and user-facing
 * validation messages. Everything is static, so callers reach values as Constents.X or
 * Constents.Group.X.
 */
package com.pelraro.iquesalon.utils;

public class Constents {
    /**
     * Base for paths without the /public segment. The two URLs below share one value, which is a
     * different base from this one.
     */
    public static final String API_BASE_URL = "https://"+"apphost.example" +"/api/";
    public static final String API_Base_URL_LOGIN = "https://"+"apphost.example" +"/public/api/";

    public static final String API_BASE_URLS = "https://"+"apphost.example" +"/public/api/";
    public static final String IMAGE_URL = "https://"+"apphost.example" +"/public/user_images/";
    public static final String API_SIGNUP = "register_api.php";
    public static final String API_SALON_SERVICES = "";
    public static final String API_SALON_EXPERT = "";

    /**
     * Endpoint paths are relative and carry no leading slash, so they are meant to be appended to
     * a base ending in /api/.
     */
    public static final String API_QUEUE = "exist/queue";
    public static final String API_SALON_LIST = "shoplist.php";
    public static final String API_SEND_MESSAGE = "users/sent_msg_email";
    public static final String API_MOBILE_INFO_UPDATE = "updateMobileInfo";

    public static final String RESPONSE = "facebookResponse";

   /**
    * Unlike its neighbours this is not final, so any code may reassign it at run time.
    */
   public static String API_LOGIN = "login";
    public static final String API_UPDATE = "users/update";

    /**
     * Log tag; Utils.showLoger writes under it.
     */
    public static final String DEBUG_KEY = "DEBUG_KEY";
    public static final String DEBUG_KEY_NETWORK = "DEBUG_KEY_NET";
    /**
     * Preference keys: Utils stores saved login credentials under these two in the default
     * SharedPreferences. The signup group below has its own parameter names, and its user name key
     * differs from this one.
     */
    public static final String KEY_USER_NAME = "userName";
    public static final String KEY_PASSWORD = "password";
    public static final String KEY_AUTO_LOGIN = "auto_login";
    public static String getCompleteUrl(String subUrl)
    {
        return "https://" + "apphost.example" + "/" + subUrl;

    }
    /**
     * Request parameter names for signup. These nested classes are inner classes, but their
     * compile-time constants can still be read without an instance.
     */
    public class SignUp
    {
        public static final String KEY_PHONE = "phone_no";
        public static final String KEY_ADDRESS = "address";
        public static final String KEY_USER_NAME = "user_name";
        public static final String KEY_USER_TYPE = "type";
        /**
         * The value sent under KEY_USER_TYPE.
         */
        public static final String KEY_USER_TYPE_ANDROID = "1";
        public static final String KEY_FULL_NAME = "full_name";
        public static final String KEY_GENDER = "gender";
        public static final String KEY_PASSWORD = "password";
        public static final String KEY_EMAIL = "email";
        public static final String KEY_PHOTO = "pic";
        public static final String KEY_PHOTO_URL = "picUrl";
    }
    public class SalonServices
    {
        public static final String KEY_SALON_ID = "salonId";
    }
    public class SalonExpert
    {
        public static final String KEY_SALON_ID = "salonId";
        public static final String KEY_SERVICE_ID = "serviceId";
    }
    public class BookedAppointments
    {
        public static final String KEY_SALON_ID = "salonId";
    }
    public class IQUE
    {
        public static final String KEY_USER_ID  = "userId";
    }
    /**
     * User-facing validation texts. The fields are not final, so they can be changed at run time,
     * and every reader sees the change.
     */
    public static class Messages
    {
        public static String DESCRIPTION = "";
        public static String SELECT_SERVICES = "Please select services";
        public static String APPOINTMENT_TIME = "Please select appointment time";
        public static String APPOINTMENT_DATE = "Please select appointment date.";
        public static String NAME_EMPTY = "Name field can't be empty.";
        public static String USET_NAME_EMPTY = "Username field can't be empty.";
        public static String SELECT_LOCATION = "Please select your location.";
        public static String LOCATION_PERMISSION_REQUIRED = "Location Permission Needed. This app needs the Location permission, please accept to use location functionality.";
        public static String PHONE_EMPTY = "Phone field can't be empty.";
        public static String MODEL_YEAR = "Please Enter Car Model Year.";
        /**
         * Texts are shown as written, so editing one changes what users read.
         */
        public static String MODEL_YEAR_LENGTH = "Model year length field can't be minimum 4.";
        public static String AGE_EMPTY = "Age field can't be empty.";
        public static String HORESE_POWER = "Please select horse power";
        public static String IMAGE_EMPTY = "Image field can't be empty.";
        public static String HOME_EMPTY = "Home field can't be empty.";
        public static String EMAIL_EMPTY = "Email field can't be empty.";
        public static String Rate_EMPTY = "Rate field can't be empty.";

        public static String ENTER_CARD_INFORMATION = "Please add card information in payment section.";

        public static String CAR_MODEL = "Please Enter Car Model.";
        public static String SERVICE_DATE = "Please Select Service Date.";
        public static String COMPANY_NAME = "Please Enter Name.";
        public static String CAR_REGISTRATION = "Please Enter Car Registration.";
        public static String PHONE_NUMBER_EMPTY = "Phone number field can't be empty.";
        public static String SELECT_DROP_OFF_LOCATION = "Select DropOff location.";
        public static String CAR_READING = "Please Enter Comments.";
        public static String SELECT_IMAGE = "Select Image.";
        public static String SELECT_PICK_TYPE = "Select Pick Type.";
        public static String SELECT_METHOD_OF_DELIVERY = "Select Method of Delivery.";
        public static String CAR_ENGINE_CAPACITY = "Please Enter Engine Capacity.";
        public static String SELECT_PICK_APP_LOCATION = "Select PickApp location.";

    }
}
