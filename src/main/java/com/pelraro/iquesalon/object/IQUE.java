/*
 * Holds queue details for display: a turn, an estimated time, an address, an expert name and a
 * service array that getServicesStr joins into one line.
 */
package com.pelraro.iquesalon.object;

public class IQUE
{
    /**
     * The turn and the estimated time are kept as text, not numbers.
     */
    private String turn = "7";
    private String estimatedTime = "50";
    private String salonAddress = "1 Example Street, 00000 Sampletown";
    private String salonExpert = "Alex Sample";
    private String services[];

    /**
     * Seeds the service array with two entries, so getServicesStr has something to join on a fresh
     * instance.
     */
    public IQUE()
    {
        String servicesList[] = {"Standar Hair Cut","Shave"};
        setServices(servicesList);
    }

    public String getTurn() {
        return turn;
    }

    public void setTurn(String turn) {
        this.turn = turn;
    }

    public String getEstimatedTime() {
        return estimatedTime;
    }

    public void setEstimatedTime(String estimatedTime) {
        this.estimatedTime = estimatedTime;
    }

    public String getSalonAddress() {
        return salonAddress;
    }

    public void setSalonAddress(String salonAddress) {
        this.salonAddress = salonAddress;
    }

    public String getSalonExpert() {
        return salonExpert;
    }

    public void setSalonExpert(String salonExpert) {
        this.salonExpert = salonExpert;
    }

    public String[] getServices() {
        return services;
    }

    public void setServices(String[] services) {
        this.services = services;
    }

    /**
     * Joins the entries with bare commas and no spaces: {"A","B","C"} gives "A,B,C", one entry
     * gives just that entry, and an empty array gives "". A null array, set through setServices,
     * throws NullPointerException at services.length.
     */
    public String getServicesStr()
    {
        String servicesStr = "";
        if(services.length > 0)
        {
            servicesStr = "" + services[0];
        }

        if(services.length > 1)
        {
            for(int i = 1; i < services.length; i++)
            {
                servicesStr += ","+services[i];
            }
        }
        return servicesStr;
    }
}
