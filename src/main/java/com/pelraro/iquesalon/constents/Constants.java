/*
 * Collects fixed strings used across the app: a device type name, request key names and
 * user-facing validation messages. All fields are public static and not final, so any code can
 * reassign them at runtime.
 */
package com.pelraro.iquesalon.constents;

public class Constants {
    /**
     * Sent as the platform label. Because it is not final, a change made anywhere is seen
     * everywhere.
     */
    public static String DEVICE_TYPE = "ANDROID";

    /**
     * Key names for request data. AUTHORIZATION and BEARER hold the standard HTTP header name and
     * the token scheme word.
     */
    public static class Keys {
        public static String UDID = "udid";
        public static String CODE = "code";
        public static String SERVICES = "services";
        public static String BEARER = "Bearer";
        public static String AUTHORIZATION = "Authorization";
        public static String LATLNG = "latlng";
        public static String DATE = "date";

    }

    /**
     * Text shown to the user when a form field is missing or invalid. Each entry is a complete
     * sentence that can be displayed as it is.
     */
    public static class Messages {

        public static String SERVICE_DATE = "Please Select Service Date.";
        public static String DESCRIPTION = "Please Enter Description.";

        public static String MODEL_YEAR = "Please Enter Car Model Year.";

        public static String CAR_READING = "Please Enter Comments.";
        public static String CAR_REGISTRATION = "Please Enter Car Registration.";
        public static String CAR_MODEL = "Please Enter Car Model.";
        public static String COMPANY_NAME = "Please Enter Car Company Name";
        public static String HOME_EMPTY = "Home field can't be empty.";
        public static String IMAGE_EMPTY = "Image field can't be empty.";
        public static String CAR_ENGINE_CAPACITY = "Please Enter Engine Capacity.";
        public static String SELECT_PICK_APP_LOCATION = "Select PickApp location.";
        public static String SELECT_DROP_OFF_LOCATION = "Select DropOff location.";
        public static String SELECT_PICK_TYPE = "Select Pick Type.";
        public static String SELECT_IMAGE = "Select Image.";
        public static String SELECT_METHOD_OF_DELIVERY = "Select Method of Delivery.";
        public static String Rate_EMPTY = "Rate field can't be empty.";
        public static String USET_NAME_EMPTY = "Username field can't be empty.";
        public static String EMAIL_EMPTY = "Email field can't be empty.";
        public static String PHONE_EMPTY = "Phone field can't be empty.";
        public static String PHONE_NUMBER_EMPTY = "Phone number field can't be empty.";
        public static String AGE_EMPTY = "Age field can't be empty.";
        public static String NAME_EMPTY = "Name field can't be empty.";
        public static String LOCATION_PERMISSION_REQUIRED = "Location Permission Needed. This app needs the Location permission, please accept to use location functionality.";
        public static String SELECT_LOCATION = "Please select your location.";
        public static String ENTER_CARD_INFORMATION = "Please add card information in payment section.";
        /**
         * Shown when a model year has fewer than the 4 characters required.
         */
        public static String MODEL_YEAR_LENGTH = "Model year length field can't be minimum 4." ;
        public static String SELECT_SERVICES = "Please select services" ;
        public static String HORESE_POWER = "Please select horse power" ;
        /**
         * The key name is APPOINTMENT_TIME, but the text asks the user to choose a barber.
         */
        public static String APPOINTMENT_TIME = "Please Choose Barber Name" ;
        public static String APPOINTMENT_DATE = "Please select appointment date."  ;




    }
}
