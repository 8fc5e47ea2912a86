package com.hd.boatwallpaper.boatpicture.wallpaper;

/**
 * The remote settings record, mapped by Gson and by the database. The vidyadhara fields hold
 * AdConfig lines: vidyadhara21 is the launch slot, vidyadhara22 the gallery slot.
 */
public class RemoteSettings {
    public long prove;
    public long formations;
    public long happily;
    public long sector;
    public long firewire;
    public String idiot;
    public String prom;
    public String outbreak;
    public String employs;
    public String vidyadhara11;
    public String vidyadhara12;
    public String vidyadhara21;
    public String vidyadhara22;
    public String vidyadhara31;
    public String vidyadhara32;
    public String vidyadhara41;
    public String vidyadhara42;
}
