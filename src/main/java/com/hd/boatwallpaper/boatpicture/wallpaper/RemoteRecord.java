package com.hd.boatwallpaper.boatpicture.wallpaper;

/**
 * The database record: the settings version (skiing) and the settings themselves (statue).
 */
public class RemoteRecord {
    public long skiing;
    public RemoteSettings statue;
}
