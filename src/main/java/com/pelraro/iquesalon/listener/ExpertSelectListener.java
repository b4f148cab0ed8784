package com.pelraro.iquesalon.listener;

/**
 * Called with the list position of the chosen expert and a flag.
 */
public interface ExpertSelectListener {
    void onExpertSelected(int position, boolean j);
}
