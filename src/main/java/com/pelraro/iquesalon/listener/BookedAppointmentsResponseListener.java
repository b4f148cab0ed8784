/*
 * Callback interface whose single method receives a BookedAppointmentsResponse.
 */
package com.pelraro.iquesalon.listener;

import com.pelraro.iquesalon.object.BookedAppointmentsResponse;

public interface BookedAppointmentsResponseListener {
    void onResponse(BookedAppointmentsResponse appointmentsResponse);
}
