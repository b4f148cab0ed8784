/*
 * A plain holder filled through setters, with no JSON key names, unlike the reply classes beside
 * it.
 */
package com.pelraro.iquesalon.object;

/**
 * A barber with the number of today's appointments in its queue.
 */
public class BarberAppoint {

    private String barberId;
    private String name;
    /**
     * Starts at 0 until set, so an unset barber reads as having none.
     */
    private int count;

    public String getBarberId() {
        return barberId;
    }

    public void setBarberId(String barberId) {
        this.barberId = barberId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
