package com.pelraro.iquesalon.listener;

/**
 * Called with the id of the chosen expert; confirmed is true for "Choose now", which moves the
 * booking on, and false for a pick in the list.
 */
public interface ExpertSelectListener {
    void onExpertSelected(int id, boolean confirmed);
}
