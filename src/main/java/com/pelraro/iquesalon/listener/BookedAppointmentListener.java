/*
 * Callback interface whose single method receives a BookedAppointmentResponse.
 */
package com.pelraro.iquesalon.listener;

import com.pelraro.iquesalon.object.BookedAppointmentResponse;

public interface BookedAppointmentListener {
    void onResponse(BookedAppointmentResponse bookedAppointmentResponse);
}
